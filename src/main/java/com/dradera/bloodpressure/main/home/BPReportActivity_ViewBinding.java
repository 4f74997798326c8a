/*
 * Connects BPReportActivity's annotated fields and its onClick handler to views under a given
 * root, and later clears them. The constructor looks up each required view by id and casts it to
 * the field type. For the five clickable views it installs a DebouncingOnClickListener that
 * forwards to target.onClick, and it keeps those views so unbind can detach their listeners.
 * unbind nulls every field and listener and can run only once per binding.
 */
package com.dradera.bloodpressure.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class BPReportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private BPReportActivity target;

  /**
   * These views are held only so unbind can remove their click listeners; bprInIv3View has no
   * matching activity field.
   */
  private View tvLeftView;
  private View bprInIv1View;
  private View bprInIv2View;
  private View bprLlDataView;
  private View bprInIv3View;

  @UiThread
  public BPReportActivity_ViewBinding(BPReportActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BPReportActivity_ViewBinding(final BPReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent from source. A layout missing any of these ids therefore fails at bind time, not at
    // first use.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // Debouncing listeners share one flag across all instances, so a tap on any of these views
    // right after another is dropped until the main thread resets the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Plain fields are looked up and cast in one call; a view of another class throws instead of
    // leaving a wrongly typed field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bpr_iv_photo = Utils.findRequiredViewAsType(source, R.id.bpr_iv_photo, "field 'bpr_iv_photo'", ImageView.class);
    target.bpr_tv_name = Utils.findRequiredViewAsType(source, R.id.bpr_tv_name, "field 'bpr_tv_name'", TextView.class);
    target.bpr_tv_zt = Utils.findRequiredViewAsType(source, R.id.bpr_tv_zt, "field 'bpr_tv_zt'", TextView.class);
    target.bpr_tv_time = Utils.findRequiredViewAsType(source, R.id.bpr_tv_time, "field 'bpr_tv_time'", TextView.class);
    target.bpr_in_tv1 = Utils.findRequiredViewAsType(source, R.id.bpr_in_tv1, "field 'bpr_in_tv1'", TextView.class);
    target.bpr_in_tv2 = Utils.findRequiredViewAsType(source, R.id.bpr_in_tv2, "field 'bpr_in_tv2'", TextView.class);
    target.bpr_in_tv3 = Utils.findRequiredViewAsType(source, R.id.bpr_in_tv3, "field 'bpr_in_tv3'", TextView.class);
    target.bpr_in_tv5 = Utils.findRequiredViewAsType(source, R.id.bpr_in_tv5, "field 'bpr_in_tv5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bpr_in_iv1, "field 'bpr_in_iv1' and method 'onClick'");
    target.bpr_in_iv1 = Utils.castView(view, R.id.bpr_in_iv1, "field 'bpr_in_iv1'", ImageView.class);
    bprInIv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bpr_in_iv2, "field 'bpr_in_iv2' and method 'onClick'");
    target.bpr_in_iv2 = Utils.castView(view, R.id.bpr_in_iv2, "field 'bpr_in_iv2'", ImageView.class);
    bprInIv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bpr_tv_ysjy = Utils.findRequiredViewAsType(source, R.id.bpr_tv_ysjy, "field 'bpr_tv_ysjy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bpr_ll_data, "field 'bpr_ll_data' and method 'onClick'");
    target.bpr_ll_data = Utils.castView(view, R.id.bpr_ll_data, "field 'bpr_ll_data'", LinearLayout.class);
    bprLlDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bpr_in_zk = Utils.findRequiredViewAsType(source, R.id.bpr_in_zk, "field 'bpr_in_zk'", TextView.class);
    target.bpr_in_rl2 = Utils.findRequiredViewAsType(source, R.id.bpr_in_rl2, "field 'bpr_in_rl2'", RelativeLayout.class);
    // Bound for clicks only, because the activity has no bpr_in_iv3 field.
    view = Utils.findRequiredView(source, R.id.bpr_in_iv3, "method 'onClick'");
    bprInIv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BPReportActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the check above catches every later call.
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.bpr_iv_photo = null;
    target.bpr_tv_name = null;
    target.bpr_tv_zt = null;
    target.bpr_tv_time = null;
    target.bpr_in_tv1 = null;
    target.bpr_in_tv2 = null;
    target.bpr_in_tv3 = null;
    target.bpr_in_tv5 = null;
    target.bpr_in_iv1 = null;
    target.bpr_in_iv2 = null;
    target.bpr_tv_ysjy = null;
    target.bpr_ll_data = null;
    target.bpr_in_zk = null;
    target.bpr_in_rl2 = null;

    // Removing the listeners drops the anonymous classes' hold on target, which they capture
    // through the final constructor parameter.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    bprInIv1View.setOnClickListener(null);
    bprInIv1View = null;
    bprInIv2View.setOnClickListener(null);
    bprInIv2View = null;
    bprLlDataView.setOnClickListener(null);
    bprLlDataView = null;
    bprInIv3View.setOnClickListener(null);
    bprInIv3View = null;
  }
}
