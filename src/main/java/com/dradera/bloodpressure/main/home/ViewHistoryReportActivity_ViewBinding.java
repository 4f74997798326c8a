/*
 * Binds ViewHistoryReportActivity's header, the vhr_ filter controls, a DropdownButton and a
 * RecyclerView to the activity, and routes clicks on tv_left and vhr_ll_sx to its onClick(View).
 * The constructor assigns all eight fields. unbind() clears them and removes both listeners, and
 * throws if called twice.
 */
package com.dradera.bloodpressure.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.widget.DropdownButton;

public class ViewHistoryReportActivity_ViewBinding implements Unbinder {
  private ViewHistoryReportActivity target;

  private View tvLeftClickView;
  private View vhrLlSxClickView;

  @UiThread
  public ViewHistoryReportActivity_ViewBinding(ViewHistoryReportActivity target) {
    // The decor view root means the activity's content view must exist before this runs, or the
    // first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewHistoryReportActivity_ViewBinding(final ViewHistoryReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftClickView = view;
    // Both debounced listeners share onClick, which must tell tv_left from vhr_ll_sx by the view
    // passed in; a second click that arrives before the first one's debounce resets is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vhr_ll_sx, "field 'vhr_ll_sx' and method 'onClick'");
    target.vhr_ll_sx = Utils.castView(view, R.id.vhr_ll_sx, "field 'vhr_ll_sx'", LinearLayout.class);
    vhrLlSxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vhr_tv_sx = Utils.findRequiredViewAsType(source, R.id.vhr_tv_sx, "field 'vhr_tv_sx'", TextView.class);
    target.vhr_iv_sx = Utils.findRequiredViewAsType(source, R.id.vhr_iv_sx, "field 'vhr_iv_sx'", ImageView.class);
    // dropBtn and vhr_recycle are bound only as references; this class attaches nothing to them.
    target.dropBtn = Utils.findRequiredViewAsType(source, R.id.drop_btn, "field 'dropBtn'", DropdownButton.class);
    target.vhr_recycle = Utils.findRequiredViewAsType(source, R.id.vhr_recycle, "field 'vhr_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHistoryReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.vhr_ll_sx = null;
    target.vhr_tv_sx = null;
    target.vhr_iv_sx = null;
    target.dropBtn = null;
    target.vhr_recycle = null;

    // Listeners are removed through the stored click views because tvLeft and vhr_ll_sx on the
    // activity were nulled just above.
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
    vhrLlSxClickView.setOnClickListener(null);
    vhrLlSxClickView = null;
  }
}
