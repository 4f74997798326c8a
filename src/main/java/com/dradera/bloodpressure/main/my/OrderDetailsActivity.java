/*
 * Shows one shop order, loaded by the order id passed in the intent, and rebuilds the screen
 * around the order's status string once the details arrive. MyPresenter handles order actions such
 * as exchange, return, confirming receipt and changing the address, and StorePresenter handles
 * payment, cancelling and points. Both report back through the two viewer interfaces this activity
 * implements. Coupon and points discounts are kept in shared BigDecimal fields that payPrices
 * combines, and the payment method and the result codes from the address and coupon pickers feed
 * the same state. The status field is only set after getOrderDetailsSuccess has run setData, and
 * every click branch reads it.
 */
package com.dradera.bloodpressure.main.my;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.common.CommonDialog;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;
import com.dradera.bloodpressure.main.my.bean.OrderDetailsBean;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IOrderDetailsViewer;
import com.dradera.bloodpressure.main.store.AddressManagerActivity;
import com.dradera.bloodpressure.main.store.CouponsActivity;
import com.dradera.bloodpressure.main.store.bean.AddressBean;
import com.dradera.bloodpressure.main.store.bean.CouponBean;
import com.dradera.bloodpressure.main.store.bean.OrderPayBean;
import com.dradera.bloodpressure.main.store.bean.WXPay;
import com.dradera.bloodpressure.main.store.iviewer.IOrderPayViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;
import com.dradera.bloodpressure.utils.GlideUtils;
import com.dradera.bloodpressure.utils.PayResult;
import com.dradera.bloodpressure.widget.EditDialog;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Implements both viewer interfaces, so the details presenter and the store/payment presenter both
 * deliver their results to this one activity.
 */
public class OrderDetailsActivity extends BaseActivity implements IOrderDetailsViewer, IOrderPayViewer {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.order_count_down_hint)
    TextView downHintTv;//商品剩余时间提示文字
    @BindView(R.id.order_details_count_down)
    TextView downTv;//商品剩余时间
    @BindView(R.id.order_details_rv)
    RecyclerView orderDetailsRv;
    @BindView(R.id.goods_payment)
    TextView goodsPayment;//商品实付款
    @BindView(R.id.order_price)
    TextView orderPrice;//商品总价
    @BindView(R.id.order_type)
    TextView orderType;//商品状态
    @BindView(R.id.confirm_goods_tv)
    TextView confirmGoodsTv;//立即支付、确认收货
    @BindView(R.id.operation_tv)
    TextView operationTv;//退货、换货时，确认、提交按钮
    /**
     * Holds the user's note when the order is signed for (status 4) and the return or exchange
     * tracking number in statuses 7 and 12; setData changes its hint to match.
     */
    @BindView(R.id.remark_et)
    EditText remarkEt;//退货、换货时，物流单号





    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.addrss_phone)
    TextView addrssPhone;
    @BindView(R.id.normal_address_tv)
    TextView normalAddressTv;
    @BindView(R.id.address_content)
    TextView addressContent;//用户地址


    @BindView(R.id.goods_pirce) TextView goodsPirce;//商品总额
    @BindView(R.id.dont_coupons) TextView dontCoupons;//优惠券信息
    @BindView(R.id.dont_integral) TextView dontIntegral;//积分减免
    @BindView(R.id.goods_price) TextView goodsPrice;//商品总额
    @BindView(R.id.goods_coupons)TextView goodsCoupons;//优惠
    @BindView(R.id.goods_integral) TextView goodsIntegral;//积分减免
    @BindView(R.id.coupons) TextView coupons;//优惠额度
    @BindView(R.id.deduction)TextView deduction;//积分减免额
    @BindView(R.id.real_payment)
    TextView realPayment;//实际支付额
    @BindView(R.id.yu_e_tv) TextView yuETv;//余额
    @BindView(R.id.yu_e) TextView yuE;//余额支付
    @BindView(R.id.zhifubao_pay) TextView zhifubaoPay;//支付宝支付
    @BindView(R.id.wx_pay) TextView wxPay;//微信支付

    @BindView(R.id.place_order_time)
    TextView placeOrderTime;
    @BindView(R.id.payment_type)
    TextView paymentType;
    @BindView(R.id.logistics_num)
    TextView logisticsNum;
    @BindView(R.id.pay_order_number)
    TextView payOrderNumber;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.get_integral)
    TextView getIntegral;

    @BindView(R.id.huanhuo) TextView huanhuo;
    @BindView(R.id.remark_tv) TextView remarkTv;
    @BindView(R.id.line_layout) LinearLayout lineLayout;
    @BindView(R.id.buttom_layout) LinearLayout buttomLayout;
    @BindView(R.id.pay_layout) LinearLayout payLayout;
    @BindView(R.id.to_pay_layout)LinearLayout toPayLayout;
    @BindView(R.id.remark_layout) LinearLayout remarkLayout;

    @BindView(R.id.customer_service)TextView customerService;//联系客服
    @BindView(R.id.tv_add_address) TextView tvAddAddress; //添加新地址
    @BindView(R.id.order_datails_address_info) RelativeLayout addressInfoLayout;//收货地址布局
    @BindView(R.id.remark_title)TextView remark_title;

    @BindView(R.id.address_title) TextView address_title;
    @BindView(R.id.tuihuo_dizhi) TextView tuihuo_dizhi;
    @BindView(R.id.tuihuo_dizhi1) TextView tuihuo_dizhi1;
    @BindView(R.id.tuihuo_dizhi2) TextView tuihuo_dizhi2;

    /**
     * Set by setData; onClick refuses to start a payment while it is still null.
     */
    private OrderDetailsBean orderDetailsBean;//订单信息内容
    private MyPresenter presenter;
    private StorePresenter storePresenter;
    /**
     * Stays 0 until one of the three payment rows is tapped, and then confirm only shows the
     * "choose a payment method" toast.
     */
    private int payType; //支付方式：1余额，2支付宝，3微信
    private OrderDetailGoodsAdapter adapter;
    private String orderId;// 订单id
    /**
     * Copied from the order in setData and compared as a string ("1" to "16") by onClick, so
     * clicks that read it expect the details to have loaded.
     */
    private String status;// 订单状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            initView();

    }

    /**
     * The adapter is attached before the details request is sent, so the notifyDataSetChanged at
     * the end of setData has a list to refresh.
     */
    public void initView(){
        tvTitle.setText("订单详情");
        SpannableString styledText = new SpannableString(getResources().getString(R.string.str_main_store_pay_hint));
        // Colours the characters at index 2 and 3 of the hint string (the end index 4 is
        // exclusive), so the string resource must have at least four characters.
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F33")), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        downHintTv.setText(styledText);
        presenter = MyPresenter.getInstance();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        storePresenter = new StorePresenter();
        // Expects the caller to have put the order id under "order_id"; it is reused for every
        // later server call on this screen.
        orderId = getIntent().getExtras().getString("order_id");
        orderDetailsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailGoodsAdapter();
        orderDetailsRv.setAdapter(adapter);
        showLoadingView();
        // The reply comes back asynchronously through getOrderDetailsSuccess, or through onError,
        // and both of them hide the loading view shown just above.
        presenter.getOrderDetailsInfo(orderId,BpApplication.getInstance().getLoginUserId(),this);
    }

    /**
     * 倒计时类
     */
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            long data = l;
            data /= 1000;
            SpannableStringBuilder builder = new SpannableStringBuilder("");
            String time = (data / 60) + "";
            SpannableString timeSp = new SpannableString(time);//分钟
            // AbsoluteSizeSpan with dip = true sets the digits to 18dp, independent of the
            // TextView's own size.
            timeSp.setSpan(new AbsoluteSizeSpan(18,true),0,time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(timeSp);
            SpannableString strSp = new SpannableString(" 分 ");
            // The range 0..3 covers the whole three-character " 分 " label, including both spaces.
            strSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorGrayText)),0,3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(strSp);
            // Pads seconds below ten with a leading zero so the seconds field always has two
            // digits.
            time = data % 60 < 10 ? "0" + data % 60 : data % 60 + "";
            timeSp = new SpannableString(time);//秒
            timeSp.setSpan(new AbsoluteSizeSpan(18,true),0,time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(timeSp);
            strSp = new SpannableString(" 秒");
            strSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorGrayText)),0,2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(strSp);
            downTv.setText(builder);
        }

        @Override
        public void onFinish() {
            // Only shows a toast when the timer ends; the order status and the screen are not
            // reloaded here.
            showToast("订单已取消");
        }
    }

    private MyCountDownTimer timer;

    /**
     * The timer exists only for unpaid orders; cancelling it here stops ticks from writing into
     * the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick({R.id.confirm_goods_tv,R.id.tv_left,R.id.tv_right,R.id.operation_tv,R.id.customer_service,R.id.tv_add_address,R.id.dont_coupons_rl,R.id.integral_rl,R.id.order_datails_address_info,R.id.huanhuo,R.id.wx_pay,R.id.zhifubao_pay,R.id.yu_e})
    public  void onClick(View view){
        switch (view.getId()){
            case R.id.huanhuo:// 换货
            {if (status.equals("4")){//已签收
                String data = remarkEt.getText().toString().trim();
                if (!TextUtils.isEmpty(data)){
                    showLoadingView();
                    presenter.exchangeGoods(orderId,data ,this);
                }else {
                    showToast("请填写备注");
                }
            }}
                break;
            case R.id.confirm_goods_tv:{ // 确定收货
                // Status 1 means unpaid, so this button acts as "pay now"; in other statuses the
                // same button confirms receipt.
                if (status.equals("1")){//立即支付
                    if (orderDetailsBean == null) return;
                    // addressBean gets an id either from the order's own address in setData or
                    // from the address picker result, so a null id means neither has supplied one.
                    if (addressBean.getId() == null){
                        showToast("请选择收货地址");
                        return;
                    }
                    // 1余额，2支付宝，3微信
                    if (payType == 1){
                        // 余额
                        String yue = orderDetailsBean.getYue() == null ? "0.00" : orderDetailsBean.getYue();
                        // Balance payment only goes ahead if the balance covers the discounted
                        // amount from payPrices. For example, a balance of 50.00 and an amount due
                        // of 85.0 opens the CommonDialog instead.
                        if (Double.parseDouble(yue) >= payPrices()) {
                            showLoadingView();
                            // All three payment calls send the same arguments: order number,
                            // chosen coupon id (empty if none), points used, the undiscounted
                            // price inPrice, and payType.
                            storePresenter.yuE_Pay(orderDetailsBean.getOrder().getOrderid(), couponsids, jifen + "", inPrice + "", payType, this);
                        } else
                            new CommonDialog(this).showPayDialog(this, yue);
                    }else if (payType == 2){
                        // 支付宝
                        showLoadingView();
                        // The Alipay order string comes back in onSuccessPay, which starts the
                        // Alipay SDK.
                        storePresenter.getAliPay_code(orderDetailsBean.getOrder().getOrderid(), couponsids, jifen + "", inPrice + "", payType, this);
                    }else if (payType == 3){
                        // 微信
                        showLoadingView();
                        // The signed WeChat parameters come back in onSuccessWx, which sends the
                        // request through the WeChat API.
                        storePresenter.getWxPay_code(orderDetailsBean.getOrder().getOrderid(), couponsids, jifen + "", inPrice + "", payType, this);
                    }else
                        showToast("请选择支付方式");
                }else if (status.equals("15")){// 换货，待收货
                    showLoadingView();
                    presenter.exchangeComplete1(orderId,this );
                }else {// 确认收货
                    showLoadingView();
                    presenter.confirmReceived(orderId, this);
                }
                break;
            }
            // Handles three cases: status 4 sends a return request with the note, and statuses 12
            // and 7 submit the tracking number for an exchange or a return. Any other status does
            // nothing.
            case R.id.operation_tv: // 退货：确定;换货：提交包裹单号
                if (status.equals("4")){//已签收
                    String data = remarkEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(data)){
                        showLoadingView();
                        presenter.confirmReturnGoods(orderId,data ,this);
                    }else {
                        showToast("请填写备注");
                    }
                }else if (status.equals("12")){// 待消费者发货（换货）
                    String data = remarkEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(data)){
                        showLoadingView();
                        presenter.exchangeComplete(orderId,data ,this);
                    }else {
                        showToast("请填写物流单号");
                    }
                }else if (status.equals("7")){// 待消费者发货（退货）
                    String data = remarkEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(data)){
                        showLoadingView();
                        presenter.returnComplete(orderId,data ,this);
                    }else {
                        showToast("请填写物流单号");
                    }
                }
                break;
            case R.id.order_datails_address_info:
            // Both the address block and the "add address" prompt open the address manager with
            // request code 101, which onActivityResult handles.
            case R.id.tv_add_address:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:// 取消订单
                // No loading view is shown here; cancelOrder closes the screen when the server
                // replies.
                storePresenter.cancelOrder(orderId, this);
                break;
            case R.id.integral_rl://积分减免
                showLoadingView();
                showLoadingView();
                // The available points come back in integralQuery, which then opens the points
                // input dialog.
                storePresenter.integralQuery(BpApplication.getInstance().getLoginUserId(), this);
                break;
            case R.id.dont_coupons_rl:
                // The coupon picker receives the order total as "money" and returns its choice
                // under request code 100.
                intent = new Intent(this,CouponsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("money",orderDetailsBean.getOrder().getMoney());
                intent.putExtras(bundle);
                startActivityForResult(intent,100);
                break;
            case R.id.customer_service: // 联系客服
                // RxPermissions emits a single true only if all three permissions are granted. The
                // chat then opens with the fixed id "im1", unless the logged-in user's own id is
                // "1".
                RxPermissions rxPermissions = new RxPermissions(OrderDetailsActivity.this);
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) { // 同意授权
                                    if ("im1".equals("im" + BpApplication.getInstance().getLoginUserId())) {
                                        showToast("震惊,此人居然想与自己说话");
                                    }else {
                                        ChatUtils.gotoChatActivity(OrderDetailsActivity.this, "im1");
                                    }
                                } else { // 拒绝授权
                                    showToast("拒绝授权!");
                                }
                            }
                        });
                break;
            case R.id.wx_pay://微信支付
                // The three payment rows only record payType and update the selection highlight;
                // no payment starts until the confirm button is pressed.
                payType = 3;
                selectPay();
                break;
            case R.id.zhifubao_pay://支付宝支付
                payType = 2;
                selectPay();
                break;
            case R.id.yu_e://余额支付
                payType = 1;
                selectPay();
                break;
        }
    }

    /**
     * Points the user chose to spend; 100 points count as 1 yuan in the deduction.
     */
    private int jifen = 0;
    /**
     * Id of the chosen coupon; stays empty and is sent as-is when no coupon is picked.
     */
    private String couponsids = "";
    /**
     * Filled from the order total only for unpaid orders (status 1), so the discount math applies
     * only on that screen.
     */
    private BigDecimal inPrice = new BigDecimal(0);//初始价格
    private BigDecimal inYh = new BigDecimal(0);//优惠价
    private BigDecimal inJf = new BigDecimal(0);//积分抵扣金额
    private AddressBean addressBean = new AddressBean();

    /**
     * Computes the amount still due as the total minus the coupon amount minus the points
     * deduction, and clamps it at 0. For example, 100 − 10 − 5.00 gives 85.0, and 20 − 15 − 10.00
     * gives 0.
     */
    private double payPrices() {
        BigDecimal prices = inPrice.subtract(inYh).subtract(inJf);
        prices.setScale(2, BigDecimal.ROUND_HALF_DOWN);
        BpApplication.logInfo("--应付--" + prices.toString());
        if (prices.doubleValue() <= 0) return 0;
        return prices.doubleValue();
    }

    /**
     * 选择支付方式
     */
    public void selectPay(){
        if (payType == 1){//余额支付
            yuE.setSelected(true);
            zhifubaoPay.setSelected(false);
            wxPay.setSelected(false);
        }else if (payType == 2){// 支付宝
            yuE.setSelected(false);
            zhifubaoPay.setSelected(true);
            wxPay.setSelected(false);
        }else if(payType == 3){//微信
            yuE.setSelected(false);
            zhifubaoPay.setSelected(false);
            wxPay.setSelected(true);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("正在支付");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showToast("取消支付");
                    }
                }
                break;
            }
        }
    };
    /**
     * Message tag shared by the worker thread in onSuccessPay and the switch in handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) { // 返回地址
            AddressBean addressBeans = (AddressBean) data.getSerializableExtra("address_info");
            // The local address is replaced only after a non-null result, and it is then pushed to
            // the server; changeAddress shows it once the server confirms.
            if (addressBeans == null) return;
            addressBean = addressBeans;
            showLoadingView();
            presenter.changeAddress(addressBean.getId(), orderId, this);
        }else if (requestCode == 100 && resultCode == RESULT_OK){ // 优惠券返回
            Bundle bundle = data.getExtras();
            CouponBean coupon = (CouponBean) bundle.getSerializable("coupon");
            if (coupon != null) {
                // Shows the coupon as "满<threshold>减<amount>" and keeps its amount in inYh so
                // payPrices subtracts it.
                dontCoupons.setText("满" + coupon.getMoney() + "减" + coupon.getCoupons_money());
                couponsids = coupon.getId();
                String couponTex = coupon.getCoupons_money();
                coupons.setText("-￥" + couponTex);
                inYh = new BigDecimal(couponTex);
                // When the coupon covers the whole amount (for example a 50 coupon on a 50 order),
                // Alipay and WeChat are hidden and only balance payment is left.
                if (payPrices() <= 0) {
                    zhifubaoPay.setVisibility(View.GONE);
                    wxPay.setVisibility(View.GONE);
                } else {
                    zhifubaoPay.setVisibility(View.VISIBLE);
                    wxPay.setVisibility(View.VISIBLE);
                }
                // payPrices returns a double, so the text reads like "￥85.0" rather than a fixed
                // two-decimal amount.
                realPayment.setText("￥" + payPrices());
            }
        }
    }

    @Override
    public void getOrderDetailsSuccess(OrderDetailsBean orderDetailsBean) {
        hideLoadingView();
        if (orderDetailsBean == null) return;
        shopList = orderDetailsBean.getShop();
        setData(orderDetailsBean);
    }

    private List<OrderDetailsBean.Shop> shopList;

    /**
     * First hides the shared action views, then lets the status branch show only what that status
     * needs, and finally fills the paid-order summary, the delivery address and the return
     * address.
     */
    public void setData(OrderDetailsBean orderDetailsBean){
        this.orderDetailsBean = orderDetailsBean;
        status = orderDetailsBean.getOrder().getStatus();
        lineLayout.setVisibility(View.VISIBLE);
        toPayLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.GONE);
        confirmGoodsTv.setVisibility(View.GONE);
        remarkEt.setVisibility(View.GONE);
        remarkTv.setVisibility(View.GONE);
        buttomLayout.setVisibility(View.GONE);

        // The address can only be changed by tapping while the order is unpaid; the status 1
        // branch makes it clickable again.
        addressInfoLayout.setClickable(false);
        if (status.equals("1")){//待支付
            tvRight.setText("取消订单");
            confirmGoodsTv.setVisibility(View.VISIBLE);
            confirmGoodsTv.setBackgroundColor(getResources().getColor(R.color.reds));
            confirmGoodsTv.setText("立即支付");
            orderType.setTextColor(getResources().getColor(R.color.to_pay_orange));
            orderType.setText("未支付");
            lineLayout.setVisibility(View.GONE);
            toPayLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);
            orderPrice.setText("￥" + orderDetailsBean.getOrder().getMoney());
            goodsPirce.setText("￥" +orderDetailsBean.getOrder().getMoney());
            realPayment.setText("￥" +orderDetailsBean.getOrder().getMoney()); // 应付款
            // Starts the discount math from the order's money string; the coupon and points
            // deductions are subtracted from this value.
            inPrice = new BigDecimal(orderDetailsBean.getOrder().getMoney()); // 商品价格
            payOrderNumber.setText(orderDetailsBean.getOrder().getOrderid());
            // getTime is treated as seconds and converted to milliseconds, with one tick per
            // second; for example, "900" runs for 15 minutes.
            timer = new MyCountDownTimer(Integer.parseInt(orderDetailsBean.getTime())*1000,1000);
            timer.start();
            // A missing balance is displayed as 0.00, the same default the balance check in
            // onClick uses.
            if (orderDetailsBean.getYue() == null)
                yuETv.setText("剩余（0.00）");
            else
                yuETv.setText("剩余（" + orderDetailsBean.getYue() + "）");
            remarkLayout.setVisibility(View.GONE);
            addressInfoLayout.setClickable(true);
        }else if(status.equals("2")){ // 2已支付
            orderType.setText("已支付");

            remarkTv.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);
            remarkTv.setText(orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
            buttomLayout.setVisibility(View.VISIBLE);
            huanhuo.setVisibility(View.GONE);
            operationTv.setVisibility(View.GONE);
        }else if(status.equals("3")){ //3待收货
            orderType.setText("待收货");
            confirmGoodsTv.setVisibility(View.VISIBLE);
            confirmGoodsTv.setBackgroundColor(getResources().getColor(R.color.blue));
            confirmGoodsTv.setText("确认收货");

            remarkLayout.setVisibility(View.VISIBLE);
            remarkTv.setText(orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
        }else if(status.equals("4")){//4,已签收
            orderType.setText("已签收");

            buttomLayout.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.VISIBLE);
        }else if(status.equals("5")){//5,待卖家同意退货
            orderType.setText("待卖家同意退货");
            buttomLayout.setVisibility(View.VISIBLE);
            huanhuo.setVisibility(View.GONE);
            operationTv.setVisibility(View.GONE);

            remarkLayout.setVisibility(View.VISIBLE);
            remarkTv.setText(orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.GONE);
        }else if(status.equals("6")){//6,卖家拒绝退货
            orderType.setText("卖家拒绝退货");
            buttomLayout.setVisibility(View.VISIBLE);

            huanhuo.setVisibility(View.GONE);
            operationTv.setVisibility(View.GONE);

            remarkLayout.setVisibility(View.VISIBLE);
            remarkTv.setText(orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.GONE);
        }else if(status.equals("7")){//7,卖家同意退货，待发货
            orderType.setText("卖家同意退货-待发货");
            buttomLayout.setVisibility(View.VISIBLE);

            remarkLayout.setVisibility(View.VISIBLE);
            remark_title.setVisibility(View.VISIBLE);
            remark_title.setText("物流单号");
            remarkTv.setText("备注：" + orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.VISIBLE);
            remarkEt.setHint("填写物流单号");
            huanhuo.setVisibility(View.GONE);
            operationTv.setVisibility(View.VISIBLE);
            operationTv.setText("确定");
        }else if(status.equals("8")){//8,待卖家签收
            orderType.setText("待卖家签收");
            buttomLayout.setVisibility(View.VISIBLE);

            remarkLayout.setVisibility(View.VISIBLE);
            remark_title.setVisibility(View.VISIBLE);
            remarkTv.setText(orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.GONE);
            huanhuo.setVisibility(View.GONE);
            operationTv.setVisibility(View.GONE);
        }else if(status.equals("9")){//9,退货完成
            orderType.setText("退货完成");
            buttomLayout.setVisibility(View.VISIBLE);

            remarkLayout.setVisibility(View.VISIBLE);
            remark_title.setVisibility(View.VISIBLE);
            remarkTv.setText(orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.GONE);
            huanhuo.setVisibility(View.GONE);
            operationTv.setVisibility(View.GONE);
        }else if(status.equals("10")){//10,待卖家同意换货
            orderType.setText("待卖家同意换货");
            buttomLayout.setVisibility(View.VISIBLE);
            huanhuo.setVisibility(View.GONE);
            operationTv.setVisibility(View.GONE);

            remarkLayout.setVisibility(View.VISIBLE);
            remarkTv.setText(orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.GONE);
        }else if(status.equals("11")){//11,卖家拒绝换货
            orderType.setText("卖家拒绝换货");
            buttomLayout.setVisibility(View.VISIBLE);
            huanhuo.setVisibility(View.GONE);
            operationTv.setVisibility(View.GONE);

            remarkLayout.setVisibility(View.VISIBLE);
            remarkTv.setText(orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.GONE);
        }else if (status.equals("12")){// 卖家同意换货-待发货 （换货）
            orderType.setText("卖家同意换货-待发货");
            buttomLayout.setVisibility(View.VISIBLE);

            remarkLayout.setVisibility(View.VISIBLE);
            remark_title.setVisibility(View.VISIBLE);
            remark_title.setText("物流单号");
            remarkTv.setText("备注：" + orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.VISIBLE);
            remarkEt.setHint("填写物流单号");
            huanhuo.setVisibility(View.GONE);
            operationTv.setVisibility(View.VISIBLE);
            operationTv.setText("确定");
        }else if (status.equals("13")){// 待卖家签收（换货）
            orderType.setText("待卖家签收");
            buttomLayout.setVisibility(View.VISIBLE);
            huanhuo.setVisibility(View.GONE);
            operationTv.setVisibility(View.GONE);

            remarkLayout.setVisibility(View.VISIBLE);
            remarkTv.setText(orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.GONE);
        }else if (status.equals("14")){//待卖家发货（换货）
            orderType.setText("待卖家发货");
            buttomLayout.setVisibility(View.VISIBLE);
            huanhuo.setVisibility(View.GONE);
            operationTv.setVisibility(View.GONE);

            remarkLayout.setVisibility(View.VISIBLE);
            remarkTv.setText(orderDetailsBean.getOrder().getNote());
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.GONE);
        }else if (status.equals("15")) { // 换货，待收货
            orderType.setText("换货-待收货");
            confirmGoodsTv.setVisibility(View.VISIBLE);
            confirmGoodsTv.setBackgroundColor(getResources().getColor(R.color.blue));
            confirmGoodsTv.setText("确认收货");

            remarkLayout.setVisibility(View.GONE);
        }else if (status.equals("16")){ // 换货完成
            orderType.setText("换货完成");
            confirmGoodsTv.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
        }

        // For every status except unpaid, shows the amounts and order facts the server has already
        // recorded instead of the values computed on this screen.
        if(!status.equals("1")){
            goodsPrice.setText("￥" + orderDetailsBean.getOrder().getMoney()); //无折扣价
            // An empty coupon amount is shown as a zero discount.
            if (TextUtils.isEmpty(orderDetailsBean.getOrder().getCoupons_money()))
                goodsCoupons.setText("-￥0.0");
            else
                goodsCoupons.setText("-￥" + orderDetailsBean.getOrder().getCoupons_money());
            try{
                goodsIntegral.setText("- " + orderDetailsBean.getOrder().getIntegral());
            }catch (Exception e){
                BpApplication.logInfo("--积分减免计算错误--" + e.toString());
                goodsIntegral.setText("-￥*.**");
            }
            goodsPayment.setText("￥" + orderDetailsBean.getOrder().getPaymoney());

            placeOrderTime.setText(orderDetailsBean.getOrder().getCreate_time());
            logisticsNum.setText(orderDetailsBean.getOrder().getLogistics());

            // Uses a different numbering from payType: "1" is Alipay, "2" is WeChat and any other
            // non-null value is shown as balance. A null value leaves the text unchanged.
            if (orderDetailsBean.getOrder().getOrder_type() != null){
                String str = orderDetailsBean.getOrder().getOrder_type();
                if ("1".equals(str)){
                    paymentType.setText("支付宝");
                }else if ("2".equals(str)){
                    paymentType.setText("微信");
                }else
                    paymentType.setText("余额");
            }

            orderNumber.setText(orderDetailsBean.getOrder().getOrderid());

            getIntegral.setText(orderDetailsBean.getOrder().getZengji());

            remarkTv.setText(orderDetailsBean.getOrder().getNote());
        }

        // The order counts as having a delivery address only if its province is non-empty;
        // otherwise the "add address" prompt takes the place of the address block.
        if (TextUtils.isEmpty(orderDetailsBean.getOrder().getProvince())){
            tvAddAddress.setVisibility(View.VISIBLE);
            addressInfoLayout.setVisibility(View.GONE);
        } else {
            tvAddAddress.setVisibility(View.GONE);
            addressInfoLayout.setVisibility(View.VISIBLE);

            // Giving addressBean the order's id here lets the "select an address" check in onClick
            // pass without opening the picker.
            addressBean.setId(orderDetailsBean.getOrder().getId());
            userName.setText(orderDetailsBean.getOrder().getUser_name());
            addrssPhone.setText(orderDetailsBean.getOrder().getTel());
            addressContent.setText(orderDetailsBean.getOrder().getProvince()
                    + orderDetailsBean.getOrder().getCity()
                    + orderDetailsBean.getOrder().getCounty()
                    + orderDetailsBean.getOrder().getContent());
        }

        // The return address block is shown only in statuses 7 and 12, where the user has to ship
        // goods back, and only when the server sent one.
        if (status.equals("12") || status.equals("7")) { // 退货
            if (orderDetailsBean.getAddress() == null){
                address_title.setVisibility(View.GONE);
                tuihuo_dizhi.setVisibility(View.GONE);
                tuihuo_dizhi1.setVisibility(View.GONE);
                tuihuo_dizhi2.setVisibility(View.GONE);
            }else{
                address_title.setVisibility(View.VISIBLE);
                tuihuo_dizhi.setVisibility(View.VISIBLE);
                tuihuo_dizhi1.setVisibility(View.VISIBLE);
                tuihuo_dizhi2.setVisibility(View.VISIBLE);
                tuihuo_dizhi.setText(orderDetailsBean.getAddress().getName());
                tuihuo_dizhi1.setText(orderDetailsBean.getAddress().getPhone());
                tuihuo_dizhi2.setText(orderDetailsBean.getAddress().getAddress());
            }
        }else{
            address_title.setVisibility(View.GONE);
            tuihuo_dizhi.setVisibility(View.GONE);
            tuihuo_dizhi1.setVisibility(View.GONE);
            tuihuo_dizhi2.setVisibility(View.GONE);
        }
        // Refreshes the goods list from shopList, which getOrderDetailsSuccess set just before
        // calling this method.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void orderPay(OrderPayBean orderPayBean) {
        hideLoadingView();
    }

    @Override
    public void integralQuery(String data) {
        hideLoadingView();
        if (data == null || data.equals("0")) {
            showToast("当前没有积分");
            return;
        }
        // The listeners read the dialog field, which is assigned here before either button can be
        // tapped; the left button just closes the dialog.
        dialog = new EditDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String message = dialog.getMessage();
                    // Empty input counts as 0 points; non-numeric input is caught below and
                    // reported as an input error.
                    int jiFen = Integer.parseInt(TextUtils.isEmpty(dialog.getMessage()) ? "0" : message);
                    if (jiFen > Integer.parseInt(data)){
                        showToast("您的积分不足!");
                        return;
                    }else{
                        double price = inPrice.subtract(inYh).doubleValue();
                        // Points are worth 1/100 yuan and may not exceed the price left after the
                        // coupon. For example, with a price of 20 and a coupon of 5, 1600 points
                        // (16.00) is rejected and 1500 is accepted.
                        if (Double.valueOf(jiFen) / 100 > price){
                            showToast("已超出支付金额");
                            return;
                        }else
                            jifen = jiFen;
                    }
                } catch (Exception e) {
                    showToast("积分输入错误");
                    return;
                }

                dialog.dismiss();
                dontIntegral.setText(jifen <= 0 ? "未使用" : jifen + "积分");
                BigDecimal jfJs = new BigDecimal(jifen);
                BigDecimal jfBs = new BigDecimal(100);
                // Converts points to yuan with two decimals, rounding half up; for example, 1550
                // points becomes 15.50.
                inJf = jfJs.divide(jfBs, 2, BigDecimal.ROUND_HALF_UP);
                BpApplication.logInfo("--积分减免--" + inJf.toString());
                deduction.setText("-￥"+ inJf.toString());
                // If the points bring the amount due to 0, Alipay and WeChat are hidden, as in the
                // coupon path.
                if (payPrices() <= 0){
                    zhifubaoPay.setVisibility(View.GONE);
                    wxPay.setVisibility(View.GONE);
                }else{
                    zhifubaoPay.setVisibility(View.VISIBLE);
                    wxPay.setVisibility(View.VISIBLE);
                }
                realPayment.setText("￥"+ payPrices());
            }
        });
        dialog.setTitle("使用积分数量");
        dialog.setIntegral(data + "积分");
        dialog.setBtnCount(2);
        dialog.setleftBtnText("取消");
        dialog.setrightBtnText("确定");
        dialog.show();
    }

    @Override
    public void cancelOrder(String data) {
        finish();
    }

    @Override
    public void onSuccessPay(final String orderInfo) {
        hideLoadingView();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private IWXAPI api;
    @Override
    public void onSuccessWx(WXPay data) {
        hideLoadingView();
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.nonceStr = data.getNoncestr();
        request.timeStamp =data.getTimestamp();
        request.packageValue = data.getPackageX();
        request.sign = data.getSign();
        api.sendReq(request);
    }

    @Override
    public void onSuccessYuE(String data) {
        hideLoadingView();

        showToast(data);
        finish();
    }

    @Override
    public void onFailPay(String data) {
        hideLoadingView();
        showToast(data);
    }

    @Override
    public void confirmReceived(String message) {
        hideLoadingView();
        finish();
    }

    @Override
    public void returnGoodsSuccess(String message) {
        hideLoadingView();
        Intent intent = new Intent(OrderDetailsActivity.this, ReturnGoodsResultActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void returnComplete(String message) {
        hideLoadingView();
        finish();
    }


    @Override
    public void changeAddress(String message) {
        hideLoadingView();
        normalAddressTv.setVisibility(addressBean.getType().equals("1") ? View.VISIBLE : View.GONE);
        tvAddAddress.setVisibility(View.GONE);
        addressInfoLayout.setVisibility(View.VISIBLE);
        userName.setText(addressBean.getUser_name());
        addrssPhone.setText(addressBean.getTel());
        addressContent.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getCounty() + addressBean.getContent());
    }

    @Override
    public void exchangeGoodsSuccess(String message) {
        hideLoadingView();
        Intent intent = new Intent(OrderDetailsActivity.this, ReturnGoodsResultActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void exchangeCompleteSuccess(String message) {
        hideLoadingView();
        finish();
        Intent intent = new Intent(OrderDetailsActivity.this, ReturnGoodsResultActivity.class);
        startActivity(intent);
    }

    @Override
    public void exchangeComplete1Success(String message) {
        hideLoadingView();
        finish();
    }

    private EditDialog dialog;

    @Override
    public void onError(String s) {
        super.onError(s);
        hideLoadingView();
        showToast(s);


    }

    /**
     * Reads the activity's shopList directly instead of keeping its own copy, and reports zero
     * items until the details have loaded.
     */
    public class OrderDetailGoodsAdapter extends RecyclerView.Adapter{

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.item_goods,viewGroup,false);
            return new GoodsDetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            GoodsDetailViewHolder holder = (GoodsDetailViewHolder) viewHolder;
            // Each row shows the goods image, count, price and name taken from the Shop entry at
            // the same position.
            OrderDetailsBean.Shop shop = shopList.get(i);
            GlideUtils.setImageTwo(shop.getGoodimage(),holder.goodsIv);
            holder.goodsNumber.setText(shop.getCount());
            holder.goodsPirce.setText(shop.getMoney());
            holder.goodsTitle.setText(shop.getName());
        }

        @Override
        public int getItemCount() {
            if (shopList != null)
                return shopList.size();
            return 0;
        }
    }

    /**
     * Caches the four child views of an item_goods row so binding does not search for them again.
     */
    public class GoodsDetailViewHolder extends RecyclerView.ViewHolder{
        public ImageView goodsIv;
        public TextView goodsTitle;
        public TextView goodsPirce;
        public TextView goodsNumber;


        public GoodsDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsIv = itemView.findViewById(R.id.goods_iv);
            goodsTitle = itemView.findViewById(R.id.goods_title);
            goodsPirce = itemView.findViewById(R.id.goods_pirce);
            goodsNumber = itemView.findViewById(R.id.goods_number);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_order_details;
    }
}
