/*
 * Connects MyOrderFragment's two view fields to the views with ids my_order_empty and rv_orders,
 * and fails with a message naming the field if a view is missing or of the wrong type. unbind sets
 * both fields back to null, which getMyOrderList checks before touching them.
 */
package com.dradera.bloodpressure.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.widget.refreshview.RefreshRecyclerView;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.myOrderEmpty = Utils.findRequiredViewAsType(source, R.id.my_order_empty, "field 'myOrderEmpty'", RelativeLayout.class);
    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'rvOrders'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second call to unbind throw.
    this.target = null;

    target.myOrderEmpty = null;
    target.rvOrders = null;
  }
}
