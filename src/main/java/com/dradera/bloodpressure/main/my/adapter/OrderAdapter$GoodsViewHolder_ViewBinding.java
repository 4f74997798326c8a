/*
 * Wires the four views of one goods row into an OrderAdapter.GoodsViewHolder and releases them
 * again. The constructor looks each view up by id in the given root and stores it in the holder's
 * fields, and unbind clears those fields and may run only once.
 */
package com.dradera.bloodpressure.main.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class OrderAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderAdapter.GoodsViewHolder target;

  @UiThread
  public OrderAdapter$GoodsViewHolder_ViewBinding(OrderAdapter.GoodsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error message.
    target.goodsIv = Utils.findRequiredViewAsType(source, R.id.goods_iv, "field 'goodsIv'", ImageView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
    target.goodsPirce = Utils.findRequiredViewAsType(source, R.id.goods_pirce, "field 'goodsPirce'", TextView.class);
    target.goodsNumber = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'goodsNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIv = null;
    target.goodsTitle = null;
    target.goodsPirce = null;
    target.goodsNumber = null;
  }
}
