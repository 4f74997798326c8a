package com.dradera.bloodpressure.main.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.dradera.bloodpressure.main.store.bean.WXPay;
import com.dradera.bloodpressure.main.store.iviewer.IChongZhiViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;
import com.dradera.bloodpressure.utils.Constant;
import com.dradera.bloodpressure.utils.PayResult;
import com.dradera.bloodpressure.widget.NoScrollRecyclerView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TopUpActivity extends BaseActivity implements IChongZhiViewer {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_amount)
    NoScrollRecyclerView rvAmount;
    @BindView(R.id.wx_pay)
    TextView wxPay;
    @BindView(R.id.zfb_pay)
    TextView zfbPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Parallel arrays: the label at an index and the amount sent for payment share the same index,
     * and selectAmount indexes both.
     */
    private String[] amountList = {"10元", "20元", "50元", "100元", "500元", "1000元"};
    private String[] moneyList = {"10", "20", "50", "100", "500", "1000"};
    /**
     * Index 3 starts the selection on "100".
     */
    private int selectAmount = 3;
    private StorePresenter presenter;
    private IWXAPI api;
    /**
     * 0 = none chosen, 1 = WeChat, 2 = Alipay. The same code is passed to the presenter.
     */
    private int payType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_top_up;
    }

    public void initView() {
        tvTitle.setText("充值");
        // 3 columns × 6 amounts gives two fixed rows. Scrolling is disabled.
        rvAmount.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvAmount.setAdapter(new AmountAdapter());
        Bundle extras = getIntent().getExtras();
        // The balance text must parse as a number for updateMoney to add to it.
        String yue = extras.getString("yue");
        tvCount.setText(yue);
        presenter = new StorePresenter();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        api.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after one update, so a later resume does not add the amount again.
        if (Constant.isUpdateMoney){
            updateMoney();
            Constant.isUpdateMoney = false;
        }

    }

    @OnClick({R.id.tv_left, R.id.wx_pay, R.id.zfb_pay, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                TopUpActivity.this.finish();
                break;
            case R.id.wx_pay:
                payType = 1;
                wxPay.setSelected(true);
                zfbPay.setSelected(false);
                break;
            case R.id.zfb_pay:
                payType = 2;
                wxPay.setSelected(false);
                zfbPay.setSelected(true);
                break;
            case R.id.tv_pay:
                if (BpApplication.getInstance().getLoginUserId() == null || "".equals(BpApplication.getInstance().getLoginUserId())) {
                    showToast("登录状态异常,请重新登录");
                    return;
                }
                // The loading view is shown before the branch. The no-method branch hides it again
                // because no request is made.
                showLoadingView();
                if (payType == 1) {
                    presenter.wxPay_ChongZhi(BpApplication.getInstance().getLoginUserId(), moneyList[selectAmount], 1, this);
                } else if (payType == 2) {
                    presenter.aliPay_ChongZhi(BpApplication.getInstance().getLoginUserId(), moneyList[selectAmount], 2, this);
                } else {
                    showToast("请选择支付方式");
                    hideLoadingView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void aliChongZhiSuccess(final String orderInfo) {
        hideLoadingView();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(TopUpActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
                // The result is posted back to the handler for the UI work.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void wxChongZhiSuccess(WXPay wxPay) {
        hideLoadingView();
        PayReq request = new PayReq();
        // The server's fields are copied unchanged, because the sign covers them as given.
        request.appId = wxPay.getAppid();
        request.partnerId = wxPay.getPartnerid();
        request.prepayId = wxPay.getPrepayid();
        request.nonceStr = wxPay.getNoncestr();
        request.timeStamp = wxPay.getTimestamp();
        request.packageValue = wxPay.getPackageX();
        request.sign = wxPay.getSign();
        api.sendReq(request);
    }

    @Override
    public void onChongZhiFail(String msg) {
        hideLoadingView();
        showToast("网络异常");
    }

    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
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
                        updateMoney();
                        // Also posts a Double on EventBus for any subscribers.
                        EventBus.getDefault().post(99.99);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("正在支付");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showToast("取消支付");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void updateMoney() {
        try {
            // Adds the selected amount to the shown balance. For example, "100" plus "50" gives
            // 150.0, and it is shown as "150.0". If the text does not parse, the balance is left
            // as it was and the error is logged.
            Double old = Double.valueOf(tvCount.getText().toString());
            Double add = Double.valueOf(moneyList[selectAmount]);
            Double sum = old + add;
            tvCount.setText(sum + "");
        } catch (Exception e){
            BpApplication.logInfo("更新价格错误");
        }

    }

    public class AmountAdapter extends RecyclerView.Adapter<AmountViewHolder> {

        @Override
        public AmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_top_up_amount, parent, false);
            return new AmountViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AmountViewHolder holder, final int position) {
            // itemView must be the TextView root of item_top_up_amount for these casts.
            if (position == selectAmount) {
                ((TextView) holder.itemView).setSelected(true);
            } else {
                ((TextView) holder.itemView).setSelected(false);
            }
            ((TextView) holder.itemView).setText(amountList[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAmount = position;
                    tvMoney.setText("￥" + moneyList[selectAmount]);
                    // Rebinds every item so only the new selection shows as selected.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return amountList.length;
        }
    }

    public class AmountViewHolder extends RecyclerView.ViewHolder {
        public AmountViewHolder(View itemView) {
            super(itemView);


        }
    }
}
