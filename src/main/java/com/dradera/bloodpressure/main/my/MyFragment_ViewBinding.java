/*
 * Binds views found under a fragment's root view into a MyFragment and sends clicks from twelve of
 * them to its single onClick method. The only constructor takes the root explicitly, since a
 * fragment has no window to default to; the caller passes the view to search. Four views, tvName,
 * tvGoodsNum, tv_my_monitor and my_info_dot, are looked up without listeners. unbind may run only
 * once, after construction; it nulls all sixteen target fields and then detaches the twelve
 * listeners through the View references kept here.
 */
package com.dradera.bloodpressure.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; its null value is the only marker that the bindings are gone.
   */
  private MyFragment target;
  /**
   * These twelve references mirror the clickable target fields, so unbind can still reach each
   * view after the target's fields are nulled.
   */
  private View viewIvCover;
  private View viewMyMember;
  private View viewMyDevice;
  private View viewMyOrder;
  private View viewMyAddress;
  private View viewShoppingCar;
  private View viewShapeApp;
  private View viewSetting;
  private View viewDetection;
  private View viewCollection;
  private View viewWallet;
  private View viewInfoBt;

  /**
   * Every id below must exist under source, since each lookup throws IllegalStateException
   * otherwise; construction stops at the first missing or mistyped view, leaving earlier fields
   * and listeners set.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    View view;
    // ivCover must be an ImageView; castView throws IllegalStateException naming 'ivCover' if the
    // view has another type.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onClick'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    viewIvCover = view;
    // While a click from any DebouncingOnClickListener is pending in the current main-loop pass,
    // further clicks are ignored, so two quick taps on different rows reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_member, "field 'tvMyMember' and method 'onClick'");
    target.tvMyMember = Utils.castView(view, R.id.tv_my_member, "field 'tvMyMember'", TextView.class);
    viewMyMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_device, "field 'tvMyDevice' and method 'onClick'");
    target.tvMyDevice = Utils.castView(view, R.id.tv_my_device, "field 'tvMyDevice'", TextView.class);
    viewMyDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "field 'tvMyOrder' and method 'onClick'");
    target.tvMyOrder = Utils.castView(view, R.id.tv_my_order, "field 'tvMyOrder'", TextView.class);
    viewMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_address, "field 'tvMyAddress' and method 'onClick'");
    target.tvMyAddress = Utils.castView(view, R.id.tv_my_address, "field 'tvMyAddress'", TextView.class);
    viewMyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopping_car, "field 'tvShoppingCar' and method 'onClick'");
    target.tvShoppingCar = Utils.castView(view, R.id.tv_shopping_car, "field 'tvShoppingCar'", TextView.class);
    viewShoppingCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvGoodsNum sits between two clickable rows but gets no listener; it is only stored on the
    // target.
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shape_app, "field 'tvShapeApp' and method 'onClick'");
    target.tvShapeApp = Utils.castView(view, R.id.tv_shape_app, "field 'tvShapeApp'", TextView.class);
    viewShapeApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id tv_my_detection is bound to the field tvDetection, so id and field names differ here;
    // renaming either one means changing this line.
    view = Utils.findRequiredView(source, R.id.tv_my_detection, "field 'tvDetection' and method 'onClick'");
    target.tvDetection = Utils.castView(view, R.id.tv_my_detection, "field 'tvDetection'", TextView.class);
    viewDetection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_my_monitor is looked up but not clickable, so it has no View field here and nothing to
    // detach in unbind.
    target.tv_my_monitor = Utils.findRequiredViewAsType(source, R.id.tv_my_monitor, "field 'tv_my_monitor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onClick'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet' and method 'onClick'");
    target.tvWallet = Utils.castView(view, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_bt, "field 'my_info_bt' and method 'onClick'");
    // my_info_bt is a RelativeLayout, not a TextView; if the layout gives this id another type,
    // castView throws.
    target.my_info_bt = Utils.castView(view, R.id.my_info_bt, "field 'my_info_bt'", RelativeLayout.class);
    viewInfoBt = view;
    // Like the other eleven listeners, this one forwards to target.onClick, which must branch on
    // v's id to tell the twelve sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.my_info_dot = Utils.findRequiredViewAsType(source, R.id.my_info_dot, "field 'my_info_dot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Throws on a second call because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all sixteen fields means the fragment no longer references views from this root
    // after unbind.
    target.ivCover = null;
    target.tvName = null;
    target.tvMyMember = null;
    target.tvMyDevice = null;
    target.tvMyOrder = null;
    target.tvMyAddress = null;
    target.tvShoppingCar = null;
    target.tvGoodsNum = null;
    target.tvShapeApp = null;
    target.tvSetting = null;
    target.tvDetection = null;
    target.tv_my_monitor = null;
    target.tvCollection = null;
    target.tvWallet = null;
    target.my_info_bt = null;
    target.my_info_dot = null;

    // Each listener captured the target passed to the constructor, so all twelve must be removed
    // for the views to stop referencing the fragment.
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    viewMyMember.setOnClickListener(null);
    viewMyMember = null;
    viewMyDevice.setOnClickListener(null);
    viewMyDevice = null;
    viewMyOrder.setOnClickListener(null);
    viewMyOrder = null;
    viewMyAddress.setOnClickListener(null);
    viewMyAddress = null;
    viewShoppingCar.setOnClickListener(null);
    viewShoppingCar = null;
    viewShapeApp.setOnClickListener(null);
    viewShapeApp = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewDetection.setOnClickListener(null);
    viewDetection = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewInfoBt.setOnClickListener(null);
    viewInfoBt = null;
  }
}
