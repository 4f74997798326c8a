/*
 * Assigns CouponsFragment's two annotated view fields from views found under a root view, and sets
 * them back to null on unbind.
 */
package com.dradera.bloodpressure.main.my.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class CouponsFragment_ViewBinding implements Unbinder {
  private CouponsFragment target;

  @UiThread
  public CouponsFragment_ViewBinding(CouponsFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a view that is missing from source or has another
    // class makes binding throw rather than leave the field null.
    target.couponEmpty = Utils.findRequiredViewAsType(source, R.id.coupon_empty, "field 'couponEmpty'", RelativeLayout.class);
    target.couponsLv = Utils.findRequiredViewAsType(source, R.id.coupons_lv, "field 'couponsLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsFragment target = this.target;
    // target is cleared before the fields, so a second unbind call fails this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponEmpty = null;
    target.couponsLv = null;
  }
}
