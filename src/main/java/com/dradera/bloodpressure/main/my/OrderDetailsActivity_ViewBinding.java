/*
 * Binds the order-details screen's views to fields of OrderDetailsActivity and sends clicks on
 * thirteen of them to its single onClick(View) method. The two-argument constructor looks up each
 * id under a root view, casts it to the field's declared type, and also keeps every clickable view
 * in a field of its own. The one-argument constructor uses the activity's decor view as that root.
 * unbind() undoes this once: it nulls the activity's fields, detaches each listener it set and
 * drops its own references, and a second call throws.
 */
package com.dradera.bloodpressure.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind(), and unbind() uses
   * null to detect a second call.
   */
  private OrderDetailsActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so that unbind() can
   * remove their listeners. This includes dont_coupons_rl and integral_rl, which have no field on
   * the activity.
   */
  private View viewTvLeft;

  private View viewTvRight;

  private View viewDontCoupons;

  private View viewAddAddress;

  private View viewConfirmGoods;

  private View viewOperation;

  private View viewCustomerService;

  private View viewAddressInfo;

  private View viewYuE;

  private View viewZhifubaoPay;

  private View viewWxPay;

  private View viewHuanhuo;

  private View viewIntegral;

  /**
   * Must run after the activity's content view is set. Before then the decor view has none of
   * these ids, and the first required lookup throws.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in source order. A missing id or a view of the wrong type throws
   * IllegalStateException; the message names the field or method from the description string.
   * Fields bound before the failure stay set on the target.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the same view instance is stored
    // in target and in viewTvLeft.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // posts back, so a quick double tap calls onClick once. Every listener here forwards to the
    // same target.onClick, so that method must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views that only need a
    // field and no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsCoupons = Utils.findRequiredViewAsType(source, R.id.goods_coupons, "field 'goodsCoupons'", TextView.class);
    target.goodsIntegral = Utils.findRequiredViewAsType(source, R.id.goods_integral, "field 'goodsIntegral'", TextView.class);
    target.goodsPayment = Utils.findRequiredViewAsType(source, R.id.goods_payment, "field 'goodsPayment'", TextView.class);
    target.placeOrderTime = Utils.findRequiredViewAsType(source, R.id.place_order_time, "field 'placeOrderTime'", TextView.class);
    target.logisticsNum = Utils.findRequiredViewAsType(source, R.id.logistics_num, "field 'logisticsNum'", TextView.class);
    target.paymentType = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'paymentType'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.getIntegral = Utils.findRequiredViewAsType(source, R.id.get_integral, "field 'getIntegral'", TextView.class);
    // Only the lookup and cast happen here; the RecyclerView's adapter and layout manager are left
    // to the activity.
    target.orderDetailsRv = Utils.findRequiredViewAsType(source, R.id.order_details_rv, "field 'orderDetailsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onClick'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    viewAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.normalAddressTv = Utils.findRequiredViewAsType(source, R.id.normal_address_tv, "field 'normalAddressTv'", TextView.class);
    target.addrssPhone = Utils.findRequiredViewAsType(source, R.id.addrss_phone, "field 'addrssPhone'", TextView.class);
    target.addressContent = Utils.findRequiredViewAsType(source, R.id.address_content, "field 'addressContent'", TextView.class);
    // remarkEt is cast to EditText, so the layout must use an EditText or a subclass under
    // remark_id, or the cast throws.
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    target.remark_title = Utils.findRequiredViewAsType(source, R.id.remark_title, "field 'remark_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_goods_tv, "field 'confirmGoodsTv' and method 'onClick'");
    target.confirmGoodsTv = Utils.castView(view, R.id.confirm_goods_tv, "field 'confirmGoodsTv'", TextView.class);
    viewConfirmGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buttomLayout = Utils.findRequiredViewAsType(source, R.id.buttom_layout, "field 'buttomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.operation_tv, "field 'operationTv' and method 'onClick'");
    target.operationTv = Utils.castView(view, R.id.operation_tv, "field 'operationTv'", TextView.class);
    viewOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service, "field 'customerService' and method 'onClick'");
    target.customerService = Utils.castView(view, R.id.customer_service, "field 'customerService'", TextView.class);
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
    // The layout id and the field name differ here (order_datails_address_info becomes
    // addressInfoLayout), so renaming either one means updating this string and this lookup.
    view = Utils.findRequiredView(source, R.id.order_datails_address_info, "field 'addressInfoLayout' and method 'onClick'");
    // Cast to RelativeLayout, not TextView. The whole address block is the click target, not one
    // label inside it.
    target.addressInfoLayout = Utils.castView(view, R.id.order_datails_address_info, "field 'addressInfoLayout'", RelativeLayout.class);
    viewAddressInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineLayout = Utils.findRequiredViewAsType(source, R.id.line_layout, "field 'lineLayout'", LinearLayout.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
    target.toPayLayout = Utils.findRequiredViewAsType(source, R.id.to_pay_layout, "field 'toPayLayout'", LinearLayout.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.payOrderNumber = Utils.findRequiredViewAsType(source, R.id.pay_order_number, "field 'payOrderNumber'", TextView.class);
    // downHintTv and downTv are bound from order_count_down_hint and order_details_count_down, so
    // their field names do not match their ids.
    target.downHintTv = Utils.findRequiredViewAsType(source, R.id.order_count_down_hint, "field 'downHintTv'", TextView.class);
    target.downTv = Utils.findRequiredViewAsType(source, R.id.order_details_count_down, "field 'downTv'", TextView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'payLayout'", LinearLayout.class);
    target.dontCoupons = Utils.findRequiredViewAsType(source, R.id.dont_coupons, "field 'dontCoupons'", TextView.class);
    target.dontIntegral = Utils.findRequiredViewAsType(source, R.id.dont_integral, "field 'dontIntegral'", TextView.class);
    // goodsPirce (goods_pirce) is a separate view from goodsPrice (goods_price) bound above; both
    // fields are set and both are cleared.
    target.goodsPirce = Utils.findRequiredViewAsType(source, R.id.goods_pirce, "field 'goodsPirce'", TextView.class);
    target.coupons = Utils.findRequiredViewAsType(source, R.id.coupons, "field 'coupons'", TextView.class);
    target.deduction = Utils.findRequiredViewAsType(source, R.id.deduction, "field 'deduction'", TextView.class);
    target.realPayment = Utils.findRequiredViewAsType(source, R.id.real_payment, "field 'realPayment'", TextView.class);
    // yu_e, zhifubao_pay and wx_pay each get a field and a click listener, so onClick receives
    // these TextViews themselves.
    view = Utils.findRequiredView(source, R.id.yu_e, "field 'yuE' and method 'onClick'");
    target.yuE = Utils.castView(view, R.id.yu_e, "field 'yuE'", TextView.class);
    viewYuE = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yuETv = Utils.findRequiredViewAsType(source, R.id.yu_e_tv, "field 'yuETv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhifubao_pay, "field 'zhifubaoPay' and method 'onClick'");
    target.zhifubaoPay = Utils.castView(view, R.id.zhifubao_pay, "field 'zhifubaoPay'", TextView.class);
    viewZhifubaoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onClick'");
    target.wxPay = Utils.castView(view, R.id.wx_pay, "field 'wxPay'", TextView.class);
    viewWxPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huanhuo, "field 'huanhuo' and method 'onClick'");
    target.huanhuo = Utils.castView(view, R.id.huanhuo, "field 'huanhuo'", TextView.class);
    viewHuanhuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address_title = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'address_title'", TextView.class);
    target.tuihuo_dizhi = Utils.findRequiredViewAsType(source, R.id.tuihuo_dizhi, "field 'tuihuo_dizhi'", TextView.class);
    target.tuihuo_dizhi1 = Utils.findRequiredViewAsType(source, R.id.tuihuo_dizhi1, "field 'tuihuo_dizhi1'", TextView.class);
    target.tuihuo_dizhi2 = Utils.findRequiredViewAsType(source, R.id.tuihuo_dizhi2, "field 'tuihuo_dizhi2'", TextView.class);
    // Bound only for its click, with no cast and no field on the activity; viewDontCoupons is the
    // only reference kept, and unbind() uses it.
    view = Utils.findRequiredView(source, R.id.dont_coupons_rl, "method 'onClick'");
    viewDontCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_rl, "method 'onClick'");
    viewIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // Guards against a second unbind(): this.target is null by then and the call throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a later step throws, a repeat call still reports
    // the bindings as cleared.
    this.target = null;

    // Nulling the activity's fields lets the views be collected along with the window after
    // unbind(), even if the activity object lives on.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.goodsPrice = null;
    target.goodsCoupons = null;
    target.goodsIntegral = null;
    target.goodsPayment = null;
    target.placeOrderTime = null;
    target.logisticsNum = null;
    target.paymentType = null;
    target.orderNumber = null;
    target.getIntegral = null;
    target.orderDetailsRv = null;
    target.tvAddAddress = null;
    target.userName = null;
    target.normalAddressTv = null;
    target.addrssPhone = null;
    target.addressContent = null;
    target.remarkEt = null;
    target.remark_title = null;
    target.confirmGoodsTv = null;
    target.buttomLayout = null;
    target.operationTv = null;
    target.customerService = null;
    target.remarkTv = null;
    target.orderType = null;
    target.addressInfoLayout = null;
    target.lineLayout = null;
    target.remarkLayout = null;
    target.toPayLayout = null;
    target.orderPrice = null;
    target.payOrderNumber = null;
    target.downHintTv = null;
    target.downTv = null;
    target.payLayout = null;
    target.dontCoupons = null;
    target.dontIntegral = null;
    target.goodsPirce = null;
    target.coupons = null;
    target.deduction = null;
    target.realPayment = null;
    target.yuE = null;
    target.yuETv = null;
    target.zhifubaoPay = null;
    target.wxPay = null;
    target.huanhuo = null;
    target.address_title = null;
    target.tuihuo_dizhi = null;
    target.tuihuo_dizhi1 = null;
    target.tuihuo_dizhi2 = null;

    // Each listener holds the activity through target. Setting the listener to null removes that
    // link before this class drops its own view references.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewAddAddress.setOnClickListener(null);
    viewAddAddress = null;
    viewConfirmGoods.setOnClickListener(null);
    viewConfirmGoods = null;
    viewOperation.setOnClickListener(null);
    viewOperation = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
    viewAddressInfo.setOnClickListener(null);
    viewAddressInfo = null;
    viewYuE.setOnClickListener(null);
    viewYuE = null;
    viewZhifubaoPay.setOnClickListener(null);
    viewZhifubaoPay = null;
    viewWxPay.setOnClickListener(null);
    viewWxPay = null;
    viewHuanhuo.setOnClickListener(null);
    viewHuanhuo = null;
    viewDontCoupons.setOnClickListener(null);
    viewDontCoupons = null;
    viewIntegral.setOnClickListener(null);
    viewIntegral = null;
  }
}
