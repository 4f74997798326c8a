/*
 * Runs the payment screen for one order. It loads the order's info by order and address id through
 * the presenter, then lets the user change the address, pick a coupon, spend points and choose
 * balance, Alipay or WeChat before paying. The presenter answers through the viewer methods on
 * this class. The payable amount is derived from three shared BigDecimal fields: total minus
 * coupon minus points. payPrices recomputes it whenever a coupon or points change. A countdown
 * started from the order info cancels the order when it runs out, and a confirmed payment leads to
 * PayResultActivity with the order id.
 */
package com.dradera.bloodpressure.main.store;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.common.CommonDialog;
import com.dradera.bloodpressure.main.store.bean.AddressBean;
import com.dradera.bloodpressure.main.store.bean.CouponBean;
import com.dradera.bloodpressure.main.store.bean.OrderPayBean;
import com.dradera.bloodpressure.main.store.bean.WXPay;
import com.dradera.bloodpressure.main.store.iviewer.IOrderPayViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;
import com.dradera.bloodpressure.utils.Constant;
import com.dradera.bloodpressure.utils.PayResult;
import com.dradera.bloodpressure.widget.EditDialog;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 订单支付
 */
public class OrderPayActivity extends BaseActivity implements IOrderPayViewer {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.address_info_rl)
    RelativeLayout addressInfoRl;
    @BindView(R.id.yu_e)
    TextView yuE;
    @BindView(R.id.zhifubao_pay)
    TextView zhifubaoPay;
    @BindView(R.id.wx_pay)
    TextView wxPay;
    @BindView(R.id.dont_coupons)
    TextView dontCoupons;
    @BindView(R.id.coupons)
    TextView coupons;
    @BindView(R.id.goods_pirce)
    TextView goodsPirce;
    @BindView(R.id.real_payment)
    TextView realPayment;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.yu_e_tv)
    TextView yuETv;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.dont_integral)
    TextView dontIntegral;
    @BindView(R.id.order_count_down_hint)
    TextView downHintTv;
    @BindView(R.id.deduction)
    TextView deduction;
    @BindView(R.id.integral_rl)
    RelativeLayout integralRl;

    private EditDialog dialog;
    /**
     * Chosen payment method: 1 balance, 2 Alipay, 3 WeChat, set in onClick. It stays 0 until one
     * is tapped, and the pay button then only shows a toast.
     */
    private int payType;
    private String orderId;
    /**
     * Id of the chosen coupon, sent with every pay request; empty until a coupon comes back from
     * the coupon screen.
     */
    private String couponsids = "";
    /**
     * Points the user chose to spend. Set only after the points dialog accepts the entry, and sent
     * as a string.
     */
    private int jifen = 0;
    private BigDecimal inPrice = new BigDecimal(0);// 总金额
    private BigDecimal inYh = new BigDecimal(0);// 减免
    /**
     * Holds points divided by 100 at scale 2, so 250 points give 2.50.
     */
    private BigDecimal inJf = new BigDecimal(0);// 积分
    private IWXAPI api;
    /**
     * Created when the order info arrives; onDestroy cancels it.
     */
    private MyCountDownTimer downTimer;
    private OrderPayBean orderPayBean;
    private StorePresenter presenter;
    private String addressId;
    private AddressBean address;
    /**
     * Message.what used to route the Alipay result from the worker thread to the handler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_order_pay;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        tvTitle.setText("订单支付");
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.str_main_store_pay_hint));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF6F33"));
        // Colours characters 2 and 3 of the hint (end index 4 is exclusive), so the string must be
        // at least four characters long or setSpan throws.
        spannableString.setSpan(span, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        downHintTv.setText(spannableString);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The API object must be registered before onSuccessWx can send a pay request through it.
        api.registerApp("YOUR_WX_APP_ID");
        presenter = new StorePresenter();
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("order_id");
            addressId = getIntent().getExtras().getString("address_id");
        }

        // Both ids are required. Otherwise no request is made, orderPayBean stays null, and the
        // coupon and pay clicks return without doing anything.
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(addressId)) {
            showLoadingView();
            presenter.getOrderPayInfo(orderId, null, addressId, BpApplication.getInstance().getLoginUserId(), this);
        }
    }

    @OnClick({R.id.address_info_rl, R.id.yu_e, R.id.zhifubao_pay, R.id.wx_pay, R.id.dont_coupons_rl, R.id.tv_left, R.id.tv_pay, R.id.integral_rl,R.id.dont_coupons})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.dont_coupons_rl:
                // Without the order info there is no total to pick a coupon for.
                if (orderPayBean == null) {
                    return;
                }
                intent = new Intent(this, CouponsActivity.class);
                Bundle data = new Bundle();
                data.putString("money", orderPayBean.getMoney());
                intent.putExtras(data);
                // Request code 101 is matched in onActivityResult, which reads the chosen coupon
                // back.
                startActivityForResult(intent, 101);
                break;
            case R.id.address_info_rl:
                intent = new Intent(this, AddressManagerActivity.class);
                // Request code 100 is matched in onActivityResult, which reads the chosen address
                // back.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.yu_e:
                // Choosing a method only moves the highlight; nothing is requested until the pay
                // button is tapped.
                payType = 1;
                selectPay();
                break;
            case R.id.zhifubao_pay:
                payType = 2;
                selectPay();
                break;
            case R.id.wx_pay:
                payType = 3;
                selectPay();
                break;
            case R.id.tv_pay:

                if (orderPayBean == null) {
                    return;
                }
                if (address == null) {
                    showToast("请选择收货地址");
                    return;
                }

                // Every branch sends the undiscounted total inPrice, with the discount given as a
                // coupon id and a points count rather than an amount. Example: a total of 100, a
                // coupon of 10 and 500 points sends "100", the coupon id and "500", while the
                // balance check compares against 85.0.
                if (payType == 1) {

                    // Balance is compared with payPrices(), which is the total minus coupon minus
                    // points, floored at 0. A missing balance counts as 0.0, as it is shown.
                    double yue = orderPayBean.getYue() == null ? 0 : Double.parseDouble(orderPayBean.getYue());
                    if (yue >= payPrices()) {
                        presenter.yuE_Pay(orderId, couponsids, jifen + "", inPrice + "", payType, this);
                    } else {
                        // The dialog gets the raw balance string, which is null when no balance
                        // was returned.
                        CommonDialog dialog = new CommonDialog(this);
                        dialog.showPayDialog(OrderPayActivity.this, orderPayBean.getYue());
                    }

                } else if (payType == 2) {
                    presenter.getAliPay_code(orderId, couponsids, jifen + "", inPrice + "", payType, this);
                } else if (payType == 3) {
                    presenter.getWxPay_code(orderId, couponsids, jifen + "", inPrice + "", payType, this);
                } else {
                    showToast("请选择支付方式");
                }

                break;
            case R.id.integral_rl:
                // The loading view is hidden again by integralQuery or onError.
                showLoadingView();
                presenter.integralQuery(BpApplication.getInstance().getLoginUserId(), this);
                break;
            default:
                break;
        }
    }

    // 计算应付金额
    private double payPrices() {

        BigDecimal subtract = this.inPrice.subtract(this.inYh).subtract(this.inJf);
        subtract.setScale(2, BigDecimal.ROUND_HALF_DOWN);
        BpApplication.logInfo("--应付--" + subtract.toString());
        // Negative results are clamped to 0. Example: a total of 50, a 20 coupon and 3500 points
        // give 50 − 20 − 35 = −5, so 0 is returned. Callers treat 0 as nothing left to pay by
        // Alipay or WeChat. Because a double is returned, labels show 85.0 rather than 85.00.
        return subtract.doubleValue() <= 0 ? 0 : subtract.doubleValue();
    }

    /**
     * Highlights exactly one of the three method views; a payType of 0 leaves them unchanged.
     */
    public void selectPay() {
        if (payType == 1) {
            yuE.setSelected(true);
            zhifubaoPay.setSelected(false);
            wxPay.setSelected(false);
        } else if (payType == 2) {
            yuE.setSelected(false);
            zhifubaoPay.setSelected(true);
            wxPay.setSelected(false);
        } else if (payType == 3) {
            yuE.setSelected(false);
            zhifubaoPay.setSelected(false);
            wxPay.setSelected(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Constant.isUpdateMoney is a static flag that this class only reads and clears. It is
        // reset after navigating so it fires once; finish() does not stop the rest of this method
        // from running.
        if (Constant.isUpdateMoney) {
            toPayResultActivity();
            Constant.isUpdateMoney = false;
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
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        toPayResultActivity();
                    } else {
                        // Any other status shows nothing, and the user stays on this screen.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("正在支付");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("取消支付");
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * 倒计时器
     */
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture 倒计时的总时间数，单位ms
         * @param countDownInterval 每次倒计时的间隔时间
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 每隔countDownInterval毫秒会执行一次onTick()方法
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 125000 ms gives 2 minutes and 5 seconds, shown as "2 分 05 秒" with the
            // numbers at 18dp.
            long minutes = millisUntilFinished / 1000 / 60;
            long second = (millisUntilFinished / 1000) % 60;

            SpannableStringBuilder builder = new SpannableStringBuilder("");
            builder.append(String.valueOf(minutes), new AbsoluteSizeSpan(18, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" 分 ", new ForegroundColorSpan(getResources().getColor(R.color.colorGrayText)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(second < 10 ? "0" + second : String.valueOf(second), new AbsoluteSizeSpan(18, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" 秒", new ForegroundColorSpan(getResources().getColor(R.color.colorGrayText)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCountDown.setText(builder);
        }

        /**
         * 倒计时结束时执行
         */
        @Override
        public void onFinish() {
            // Asks the server to cancel; the cancelOrder callback then closes the screen.
            showToast("订单已取消");
            presenter.cancelOrder(orderPayBean.getOrderid(), OrderPayActivity.this);
        }
    }

    /**
     * Finishes after starting the result screen, so going back from it does not return to this
     * order.
     */
    private void toPayResultActivity() {
        startActivity(new Intent(this, PayResultActivity.class).putExtra("order_id", orderId));
        finish();
    }

    @Override
    public void orderPay(OrderPayBean bean) {
        hideLoadingView();
        if (bean != null) {
            orderPayBean = bean;
            if (bean.getAddress() != null) {
                address = bean.getAddress();
                setAddress();
            }
            // 倒计时，bean.getTime() 为剩余秒数
            downTimer = new MyCountDownTimer(Integer.parseInt(bean.getTime()) * 1000, 1000);
            downTimer.start();
            if (bean.getYue()==null){
                yuETv.setText("剩余（" + "0.0" + "）");
            }else{
                yuETv.setText("剩余（" + bean.getYue() + "）");
            }
            goodsPirce.setText("￥" + bean.getMoney());
            tvPay.setText("确认支付￥" + bean.getMoney() + "元");
            // Parsing to double normalises the shown amount, so "99.90" appears as 99.9. An empty
            // amount is shown as is.
            if (!TextUtils.isEmpty(bean.getMoney())) {
                realPayment.setText("￥" + Double.parseDouble(bean.getMoney()));
            } else {
                realPayment.setText("￥" + bean.getMoney());
            }


            // This is the base for every later calculation of the payable amount. An empty value
            // counts as 0.
            inPrice = new BigDecimal(TextUtils.isEmpty(bean.getMoney()) ? "0" : bean.getMoney());
        }
    }

    @Override
    public void integralQuery(String count) {
        hideLoadingView();
        if (count == null || count.equals("0")) {
            showToast("当前没有积分");
            return;
        }
        dialog = new EditDialog(OrderPayActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input counts as 0. Non-numeric input, or a count that is not an integer,
                // lands in the catch block.
                int i;
                try {
                    String txt = dialog.getMessage();
                    if (TextUtils.isEmpty(dialog.getMessage())) {
                        txt = "0";
                    }
                    i = Integer.parseInt(txt);
                    if (i > Integer.parseInt(count)) {
                        showToast("您的积分不足!");
                        return;
                    }

                    // The points' value in yuan (points / 100) may not exceed the total minus the
                    // coupon. Example: a total of 30 with a 10 coupon leaves 20, so 2500 points
                    // (25) are rejected and 2000 are accepted.
                    double price = inPrice.subtract(inYh).doubleValue();
                    double amount = Double.valueOf(i) / 100;
                    if (amount > price) {
                        showToast("已超出支付金额");
                        return;
                    }
                    // Set only after both checks pass, so a rejected entry keeps the earlier
                    // value.
                    jifen = i;
                } catch (Exception e) {
                    showToast("积分输入错误");
                    return;
                }
                dialog.dismiss();
                // Entering 0 clears the points: the label reads 未使用 and inJf becomes 0.00.
                dontIntegral.setText(jifen <= 0 ? "未使用" : jifen + "积分");
                BigDecimal num1 = new BigDecimal(jifen);
                BigDecimal num2 = new BigDecimal(100);
                // One point is worth 0.01, rounded half up to two places.
                inJf = num1.divide(num2, 2, BigDecimal.ROUND_HALF_UP);
                BpApplication.logInfo("--积分减免--" + inJf.toString());
                deduction.setText("-￥" + inJf.toString());

                // With nothing left to pay, only the balance option stays visible.
                if (payPrices() <= 0) {
                    zhifubaoPay.setVisibility(View.GONE);
                    wxPay.setVisibility(View.GONE);
                } else {
                    zhifubaoPay.setVisibility(View.VISIBLE);
                    wxPay.setVisibility(View.VISIBLE);
                }
                realPayment.setText("￥" + payPrices());    //积分
                tvPay.setText("确认支付￥" + payPrices() + "元");
            }
        });
        dialog.setTitle("使用积分数量");
        dialog.setIntegral(count + "积分");
        dialog.setBtnCount(2);
        dialog.setleftBtnText("取消");
        dialog.setrightBtnText("确定");
        dialog.show();
    }

    @Override
    public void onError(String error) {
        hideLoadingView();
        showToast(error);
    }

    @Override
    public void cancelOrder(String result) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // A countdown left running would cancel the order after this screen is gone, paid or not.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccessPay(final String orderInfo) {
        // 在子线程中调用支付宝支付

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map to the handler on the main thread.
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onSuccessWx(WXPay bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = bean.getPackageX();
        req.sign = bean.getSign();

        api.sendReq(req);
    }

    @Override
    public void onSuccessYuE(String result) {
        showToast(result);
        // finish() only schedules closing, so the result screen still starts below it.
        finish();
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    @Override
    public void onFailPay(String error) {
        showToast(error);
    }

    // 获取请求结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The address screen returns an AddressBean under "address_info".
        if (requestCode == 100 && resultCode == RESULT_OK && intent != null) {
            address = (AddressBean) intent.getSerializableExtra("address_info");
            setAddress();

        } else if (requestCode == 101 && resultCode == RESULT_OK && intent != null) {

            // The coupon's money must be a numeric string, or new BigDecimal throws.
            CouponBean bean = (CouponBean) intent.getExtras().getSerializable("coupon");
            dontCoupons.setText("满" + bean.getMoney() + "减" + bean.getCoupons_money());
            couponsids = bean.getId();
            String pay = bean.getCoupons_money();
            coupons.setText("-￥" + pay);
            // Replaces any earlier coupon rather than adding to it, so only one coupon applies at
            // a time.
            inYh = new BigDecimal(pay);

            if (payPrices() <= 0) {
                zhifubaoPay.setVisibility(View.GONE);
                wxPay.setVisibility(View.GONE);
            } else {
                zhifubaoPay.setVisibility(View.VISIBLE);
                wxPay.setVisibility(View.VISIBLE);
            }
            realPayment.setText("￥" + payPrices());
            tvPay.setText("确认支付￥" + payPrices() + "元");
        }
    }

    /**
     * Needs address to be non-null. Callers assign it just before calling.
     */
    public void setAddress() {
        tvName.setText(address.getUser_name());
        tvPhone.setText(address.getTel());
        tvAddress.setText(address.getProvince() + address.getCity() + address.getCounty() + address.getContent());
    }

}
