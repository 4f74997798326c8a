/*
 * Binds SphMeasurementActivity's header, date and confirm views plus five display views to the
 * activity's fields. Clicks on tv_left, tv_time_date, tv_confirm and tv_confirm_ok go to
 * onViewClicked(View). Binding happens once in a constructor and is undone by unbind(), which
 * nulls the fields, strips the four listeners and rejects a second call.
 */
package com.dradera.bloodpressure.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class SphMeasurementActivity_ViewBinding implements Unbinder {
  private SphMeasurementActivity target;

  private View tvLeftClickView;
  private View tvTimeDateClickView;
  private View tvConfirmClickView;
  private View tvConfirmOkClickView;

  @UiThread
  public SphMeasurementActivity_ViewBinding(SphMeasurementActivity target) {
    // Delegates with the decor view as root, so it must run after the activity's content view is
    // set; every lookup below searches that tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SphMeasurementActivity_ViewBinding(final SphMeasurementActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException carrying the quoted
    // description, which names the field and handler involved.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftClickView = view;
    // The debounced listener ignores a click that lands while an earlier debounced click is still
    // pending, so a burst of taps on these controls calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right is bound but, unlike tv_left, gets no listener here.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_date, "field 'tvTimeDate' and method 'onViewClicked'");
    target.tvTimeDate = Utils.castView(view, R.id.tv_time_date, "field 'tvTimeDate'", TextView.class);
    tvTimeDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field keeps the underscore name tvConfirm_ok, while the saved click view uses the
    // camel-case tvConfirmOkClickView.
    view = Utils.findRequiredView(source, R.id.tv_confirm_ok, "field 'tvConfirm_ok' and method 'onViewClicked'");
    target.tvConfirm_ok = Utils.castView(view, R.id.tv_confirm_ok, "field 'tvConfirm_ok'", TextView.class);
    tvConfirmOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_gy through ll_time_user are looked up only as typed references, with no listeners.
    target.tv_gy = Utils.findRequiredViewAsType(source, R.id.tv_gy, "field 'tv_gy'", TextView.class);
    target.tv_dy = Utils.findRequiredViewAsType(source, R.id.tv_dy, "field 'tv_dy'", TextView.class);
    target.tv_xl = Utils.findRequiredViewAsType(source, R.id.tv_xl, "field 'tv_xl'", TextView.class);
    target.tv_pjdmy = Utils.findRequiredViewAsType(source, R.id.tv_pjdmy, "field 'tv_pjdmy'", TextView.class);
    target.ll_time_user = Utils.findRequiredViewAsType(source, R.id.ll_time_user, "field 'll_time_user'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SphMeasurementActivity target = this.target;
    // Guards against double unbinding; this.target is cleared right after, so any later call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvTimeDate = null;
    target.tvConfirm = null;
    target.tvConfirm_ok = null;
    target.tv_gy = null;
    target.tv_dy = null;
    target.tv_xl = null;
    target.tv_pjdmy = null;
    target.ll_time_user = null;

    // Only the four views that received listeners appear here; the others have nothing to detach.
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
    tvTimeDateClickView.setOnClickListener(null);
    tvTimeDateClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    tvConfirmOkClickView.setOnClickListener(null);
    tvConfirmOkClickView = null;
  }
}
