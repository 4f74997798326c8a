/*
 * Binds views of a MyDynamicMonitorActivity: two header TextViews, seven clickable TextViews whose
 * ids end in no, 120, 90, 60, 45, 30 and 15, and the LinearLayout ll_time_user. Each of the seven
 * gets its own debouncing listener, and each forwards to the same target.onClick, so the activity
 * tells them apart by view id. unbind must follow the constructor and may run only once. It nulls
 * the ten fields and detaches the seven listeners through references this class keeps.
 */
package com.dradera.bloodpressure.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class MyDynamicMonitorActivity_ViewBinding implements Unbinder {
  private MyDynamicMonitorActivity target;
  /**
   * One field per clickable view, because unbind must reach each view after the target's own
   * fields are nulled.
   */
  private View viewNo;
  private View view120;
  private View view90;
  private View view60;
  private View view45;
  private View view30;
  private View view15;

  @UiThread
  public MyDynamicMonitorActivity_ViewBinding(MyDynamicMonitorActivity target) {
    // The root is the window's decor view, so every id below must exist somewhere in the activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDynamicMonitorActivity_ViewBinding(MyDynamicMonitorActivity target, View source) {
    this.target = target;

    View view;
    // Unlike the seven option views, tvLeft is only assigned here; no listener is set on it, so
    // unbind has none to remove.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws IllegalStateException if dm_tv_no is missing, and castView throws if
    // it is not a TextView; either stops construction with the fields assigned so far left on the
    // target.
    view = Utils.findRequiredView(source, R.id.dm_tv_no, "field 'dm_tv_no' and method 'onClick'");
    target.dm_tv_no = Utils.castView(view, R.id.dm_tv_no, "field 'dm_tv_no'", TextView.class);
    viewNo = view;
    // Each listener is a separate object, but all call target.onClick; a tap on dm_tv_120, for
    // example, passes that view as v, so onClick must check v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dm_tv_120, "field 'dm_tv_120' and method 'onClick'");
    target.dm_tv_120 = Utils.castView(view, R.id.dm_tv_120, "field 'dm_tv_120'", TextView.class);
    view120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dm_tv_90, "field 'dm_tv_90' and method 'onClick'");
    target.dm_tv_90 = Utils.castView(view, R.id.dm_tv_90, "field 'dm_tv_90'", TextView.class);
    view90 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dm_tv_60, "field 'dm_tv_60' and method 'onClick'");
    target.dm_tv_60 = Utils.castView(view, R.id.dm_tv_60, "field 'dm_tv_60'", TextView.class);
    view60 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dm_tv_45, "field 'dm_tv_45' and method 'onClick'");
    target.dm_tv_45 = Utils.castView(view, R.id.dm_tv_45, "field 'dm_tv_45'", TextView.class);
    view45 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dm_tv_30, "field 'dm_tv_30' and method 'onClick'");
    target.dm_tv_30 = Utils.castView(view, R.id.dm_tv_30, "field 'dm_tv_30'", TextView.class);
    view30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dm_tv_15, "field 'dm_tv_15' and method 'onClick'");
    target.dm_tv_15 = Utils.castView(view, R.id.dm_tv_15, "field 'dm_tv_15'", TextView.class);
    view15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up after the seven listeners are set, so if this id is missing the exception leaves
    // those listeners attached with no Unbinder returned to remove them.
    target.ll_time_user = Utils.findRequiredViewAsType(source, R.id.ll_time_user, "field 'll_time_user'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicMonitorActivity target = this.target;
    // The first unbind nulls this.target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.dm_tv_no = null;
    target.dm_tv_120 = null;
    target.dm_tv_90 = null;
    target.dm_tv_60 = null;
    target.dm_tv_45 = null;
    target.dm_tv_30 = null;
    target.dm_tv_15 = null;
    target.ll_time_user = null;

    // Listeners are removed in the order they were added; each captured the constructor's target
    // parameter, so detaching them stops the views from referencing the activity.
    viewNo.setOnClickListener(null);
    viewNo = null;
    view120.setOnClickListener(null);
    view120 = null;
    view90.setOnClickListener(null);
    view90 = null;
    view60.setOnClickListener(null);
    view60 = null;
    view45.setOnClickListener(null);
    view45 = null;
    view30.setOnClickListener(null);
    view30 = null;
    view15.setOnClickListener(null);
    view15 = null;
  }
}
