/*
 * Connects the three fields of a collection row holder to views in its row and later detaches
 * them. The constructor looks up each id in source and fails if a view is missing or has the wrong
 * type. unbind nulls the fields and the held target.
 */
package com.dradera.bloodpressure.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class MyCollectionActivity$CollectionViewHolder_ViewBinding implements Unbinder {
  private MyCollectionActivity.CollectionViewHolder target;

  @UiThread
  public MyCollectionActivity$CollectionViewHolder_ViewBinding(
      MyCollectionActivity.CollectionViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the lookup fails.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.collection_item_pic, "field 'itemPic'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.collection_item_name, "field 'itemName'", TextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.collection_item_money, "field 'itemMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity.CollectionViewHolder target = this.target;
    // A second unbind throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
    target.itemMoney = null;
  }
}
