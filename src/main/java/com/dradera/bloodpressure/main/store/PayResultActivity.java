/*
 * Shows the outcome of a paid order. It requests the payment result for the order id from the
 * intent, and when the presenter calls queryPayResuest it fills in the amount, payment method,
 * time, order number and points earned. Every button closes the screen, and the order button also
 * opens the order details for the id taken from that response.
 */
package com.dradera.bloodpressure.main.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.my.OrderDetailsActivity;
import com.dradera.bloodpressure.main.store.bean.PayResuestBean;
import com.dradera.bloodpressure.main.store.iviewer.IPayResuestViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;

/**
 * 支付结果
 */

public class PayResultActivity extends BaseActivity implements IPayResuestViewer {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_shopping)
    TextView btnShopping;
    @BindView(R.id.btn_order)
    TextView btnOrder;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.get_integral_tv)
    TextView getIntegralTv;

    private StorePresenter presenter;
    /**
     * Taken from the response's id, not from the intent, so it stays null until the result
     * arrives.
     */
    private String order_id;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("支付结果");
        String orderid = getIntent().getStringExtra("order_id");
        presenter = StorePresenter.getInstance();
        showLoadingView();
        presenter.payResult(orderid, BpApplication.getInstance().getLoginUserId(), this);
    }

    @OnClick({R.id.tv_left, R.id.btn_shopping, R.id.btn_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.btn_shopping:
                finish();
                break;
            case R.id.btn_order:
                // 跳订单详情
                finish();

                Intent intent = new Intent(this, OrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_id", order_id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void queryPayResuest(PayResuestBean bean) {
        hideLoadingView();
        // A null response closes the screen.
        if (bean == null) {
            finish();
            return;
        }
        order_id = bean.getId();
        tvPayMoney.setText(bean.getDingmoney());
        tvOrderTime.setText(bean.getTime());
        // Maps 1 to Alipay, 2 to WeChat and 3 to balance, which differs from OrderPayActivity's
        // payType numbering. Any other value leaves the label as laid out.
        if (bean.getOrder_type() != null) {
            if (bean.getOrder_type().equals("1")) {
                tvPayType.setText("支付宝");
            } else if (bean.getOrder_type().equals("2")) {
                tvPayType.setText("微信");
            } else if (bean.getOrder_type().equals("3")) {
                tvPayType.setText("余额");
            }
        }
        tvOrderId.setText(bean.getOrderid());
        getIntegralTv.setText(bean.getJifen());
    }
}
