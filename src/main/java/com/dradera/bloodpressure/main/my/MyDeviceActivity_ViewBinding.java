/*
 * Binds views of a MyDeviceActivity and sends clicks from three of them, tvLeft and the
 * RelativeLayouts md_ll_onbinda and md_ll_onbindb, to its single onClick method. The constructor
 * resolves each id under a root view and stores the cast view on the target. The TextViews
 * tvTitle, md_tv_binda and md_tv_bindb are only looked up. unbind runs once, nulling the six
 * fields and detaching the three listeners through the View references held here.
 */
package com.dradera.bloodpressure.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class MyDeviceActivity_ViewBinding implements Unbinder {
  private MyDeviceActivity target;
  private View viewTvLeft;
  /**
   * Stored apart from target.md_ll_onbinda because unbind nulls the target's field before it
   * removes this listener.
   */
  private View viewOnBindA;
  private View viewOnBindB;

  @UiThread
  public MyDeviceActivity_ViewBinding(MyDeviceActivity target) {
    // The decor view serves as the root, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDeviceActivity_ViewBinding(MyDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names both field and method and appears in the IllegalStateException if this
    // id is missing; castView throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.md_ll_onbinda, "field 'md_ll_onbinda' and method 'onClick'");
    target.md_ll_onbinda = Utils.castView(view, R.id.md_ll_onbinda, "field 'md_ll_onbinda'", RelativeLayout.class);
    viewOnBindA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.md_ll_onbindb, "field 'md_ll_onbindb' and method 'onClick'");
    target.md_ll_onbindb = Utils.castView(view, R.id.md_ll_onbindb, "field 'md_ll_onbindb'", RelativeLayout.class);
    viewOnBindB = view;
    // All three listeners call the same target.onClick, which must branch on v's id; the
    // debouncing base class lets only one such click through per main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.md_tv_binda = Utils.findRequiredViewAsType(source, R.id.md_tv_binda, "field 'md_tv_binda'", TextView.class);
    target.md_tv_bindb = Utils.findRequiredViewAsType(source, R.id.md_tv_bindb, "field 'md_tv_bindb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeviceActivity target = this.target;
    // Throws on a repeat call, since the first call sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.md_ll_onbinda = null;
    target.md_ll_onbindb = null;
    target.md_tv_binda = null;
    target.md_tv_bindb = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewOnBindA.setOnClickListener(null);
    viewOnBindA = null;
    viewOnBindB.setOnClickListener(null);
    viewOnBindB = null;
  }
}
