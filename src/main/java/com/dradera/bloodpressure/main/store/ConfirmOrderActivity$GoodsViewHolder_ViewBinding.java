/*
 * Copies the views of one goods row onto a GoodsViewHolder and later clears them. The constructor
 * looks up each of the eight views by id inside the row view and stores it on the holder. unbind
 * then nulls the same fields.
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

public class ConfirmOrderActivity$GoodsViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, so a second unbind call fails.
   */
  private ConfirmOrderActivity.GoodsViewHolder target;

  @UiThread
  public ConfirmOrderActivity$GoodsViewHolder_ViewBinding(ConfirmOrderActivity.GoodsViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row view or the view is not of
    // the given class, so a row layout missing any of these ids fails when the holder is built.
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'goodsName'", TextView.class);
    target.tvMoneys = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoneys'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvSubtract = Utils.findRequiredViewAsType(source, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCounts'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheck = null;
    target.ivCover = null;
    target.goodsName = null;
    target.tvMoneys = null;
    target.tvDelete = null;
    target.tvSubtract = null;
    target.tvCounts = null;
    target.tvAdd = null;
  }
}
