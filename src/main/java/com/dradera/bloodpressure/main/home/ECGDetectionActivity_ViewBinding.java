/*
 * Binds the ECG detection screen's fields to views looked up by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any root view it is given. Each binding can be unbound once: unbind
 * nulls target, so a second call throws.
 */
package com.dradera.bloodpressure.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.utils.EcgsView;

public class ECGDetectionActivity_ViewBinding implements Unbinder {
  /**
   * Screen whose fields are filled. It becomes null after unbind, which marks this binding as
   * spent.
   */
  private ECGDetectionActivity target;

  @UiThread
  public ECGDetectionActivity_ViewBinding(ECGDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECGDetectionActivity_ViewBinding(ECGDetectionActivity target, View source) {
    this.target = target;

    // Each lookup carries its field's name so that a missing view, or one of the wrong type, fails
    // at bind time with that name in the message. Every listed id must therefore exist in the
    // screen's layout.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTimeDate = Utils.findRequiredViewAsType(source, R.id.tv_time_date, "field 'tvTimeDate'", TextView.class);
    target.ecg_view2 = Utils.findRequiredViewAsType(source, R.id.ecg_view2, "field 'ecg_view2'", EcgsView.class);
    target.tv_see = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tv_see'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_ecg_confirm = Utils.findRequiredViewAsType(source, R.id.tv_ecg_confirm, "field 'tv_ecg_confirm'", TextView.class);
    target.tv_ecg_ble = Utils.findRequiredViewAsType(source, R.id.tv_ecg_ble, "field 'tv_ecg_ble'", TextView.class);
    target.tv_ect_baogao = Utils.findRequiredViewAsType(source, R.id.tv_ect_baogao, "field 'tv_ect_baogao'", TextView.class);
    target.ll_time_user = Utils.findRequiredViewAsType(source, R.id.ll_time_user, "field 'll_time_user'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECGDetectionActivity target = this.target;
    // This guard is what makes a repeated unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the screen no longer references its views once unbound.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvTimeDate = null;
    target.ecg_view2 = null;
    target.tv_see = null;
    target.tv_number = null;
    target.tv_ecg_confirm = null;
    target.tv_ecg_ble = null;
    target.tv_ect_baogao = null;
    target.ll_time_user = null;
  }
}
