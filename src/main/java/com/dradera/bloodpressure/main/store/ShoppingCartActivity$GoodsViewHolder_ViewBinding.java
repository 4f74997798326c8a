/*
 * Connects the views of one shopping-cart row to the fields of a GoodsViewHolder, and later clears
 * them. The constructor finds each required view by id inside the row's source view and casts it
 * to the field's type. unbind drops those references. It can run only once per binding, because a
 * second call finds target null and throws.
 */
package com.dradera.bloodpressure.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class ShoppingCartActivity$GoodsViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartActivity.GoodsViewHolder target;

  @UiThread
  public ShoppingCartActivity$GoodsViewHolder_ViewBinding(ShoppingCartActivity.GoodsViewHolder target,
      View source) {
    // Kept so unbind knows which holder to clear; once it is null, the binding is spent.
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the row layout must contain all eight views.
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvSubtract = Utils.findRequiredViewAsType(source, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheck = null;
    target.ivCover = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvDelete = null;
    target.tvSubtract = null;
    target.tvCount = null;
    target.tvAdd = null;
  }
}
