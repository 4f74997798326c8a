/*
 * Assigns IntegralFragment's six annotated view fields from views found under a root view, and
 * sets them back to null on unbind, which may happen once per binding.
 */
package com.dradera.bloodpressure.main.my.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class IntegralFragment_ViewBinding implements Unbinder {
  private IntegralFragment target;

  @UiThread
  public IntegralFragment_ViewBinding(IntegralFragment target, View source) {
    this.target = target;

    // Each field is looked up as required and as its declared class. An absent or mismatched view
    // makes the constructor throw here, instead of leaving a null field for initView to
    // dereference.
    target.integral = Utils.findRequiredViewAsType(source, R.id.money, "field 'integral'", TextView.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'integralTv'", TextView.class);
    target.withdrawalTv = Utils.findRequiredViewAsType(source, R.id.withdrawal_tv, "field 'withdrawalTv'", TextView.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
    target.detailTitleLayout = Utils.findRequiredViewAsType(source, R.id.detail_title_layout, "field 'detailTitleLayout'", RelativeLayout.class);
    target.accountIntegralLv = Utils.findRequiredViewAsType(source, R.id.account_money, "field 'accountIntegralLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralFragment target = this.target;
    // The target reference acts as a one-shot guard: it is cleared before the fields, so calling
    // unbind twice throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integral = null;
    target.integralTv = null;
    target.withdrawalTv = null;
    target.callTv = null;
    target.detailTitleLayout = null;
    target.accountIntegralLv = null;
  }
}
