package com.dradera.bloodpressure.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.vUnread = Utils.findRequiredViewAsType(source, R.id.v_unread, "field 'vUnread'", ImageView.class);
    target.searchXiala = Utils.findRequiredViewAsType(source, R.id.search_xiala, "field 'searchXiala'", ImageView.class);
    target.search_det = Utils.findRequiredViewAsType(source, R.id.search_det, "field 'search_det'", EditText.class);
    target.seize_a_seat = Utils.findRequiredViewAsType(source, R.id.seize_a_seat, "field 'seize_a_seat'", RelativeLayout.class);
    target.tlGoodsType = Utils.findRequiredViewAsType(source, R.id.tl_goods_type, "field 'tlGoodsType'", TabLayout.class);
    target.vpGoods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vpGoods'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // A second unbind is an error: the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views lets StoreFragment.checkUnreadMsg detect that the views are gone.
    target.ivRight = null;
    target.vUnread = null;
    target.searchXiala = null;
    target.search_det = null;
    target.seize_a_seat = null;
    target.tlGoodsType = null;
    target.vpGoods = null;
  }
}
