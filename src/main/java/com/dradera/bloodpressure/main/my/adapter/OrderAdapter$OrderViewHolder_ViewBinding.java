/*
 * Connects the eight views of one order row to an OrderAdapter.OrderViewHolder and later detaches
 * them. Construction runs on the UI thread with the inflated row as source, looking up every view
 * by id and casting it to its field's type. Unbind clears the same eight fields, so the holder's
 * views must not be used after it.
 */
package com.dradera.bloodpressure.main.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.widget.ClickRecyclerView;

public class OrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private OrderAdapter.OrderViewHolder target;

  @UiThread
  public OrderAdapter$OrderViewHolder_ViewBinding(OrderAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    target.orderCreateTime = Utils.findRequiredViewAsType(source, R.id.order_create_time, "field 'orderCreateTime'", TextView.class);
    target.shengYuTime = Utils.findRequiredViewAsType(source, R.id.sheng_yu_time, "field 'shengYuTime'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
    // The goods list is fetched as the project's ClickRecyclerView, so the layout must declare
    // that type under this id or the type check fails.
    target.myOrderGoodsRv = Utils.findRequiredViewAsType(source, R.id.my_order_goods_rv, "field 'myOrderGoodsRv'", ClickRecyclerView.class);
    target.orderTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'orderTotalPrice'", TextView.class);
    target.orderPayment = Utils.findRequiredViewAsType(source, R.id.order_payment, "field 'orderPayment'", TextView.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    target.orderTimeLayout = Utils.findRequiredViewAsType(source, R.id.order_time_type_rl, "field 'orderTimeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.OrderViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderCreateTime = null;
    target.shengYuTime = null;
    target.orderType = null;
    target.myOrderGoodsRv = null;
    target.orderTotalPrice = null;
    target.orderPayment = null;
    target.cancelOrder = null;
    target.orderTimeLayout = null;
  }
}
