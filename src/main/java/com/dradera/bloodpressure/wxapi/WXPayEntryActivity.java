/*
 * Handles the WeChat Pay result that the WeChat SDK delivers to this activity. Both onCreate and
 * onNewIntent pass the incoming intent to the SDK handler, which calls back onResp. A successful
 * pay response sets the shared flag Constant.isUpdateMoney, and each outcome shows a toast. The
 * activity finishes after any response.
 */
package com.dradera.bloodpressure.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dradera.bloodpressure.utils.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：支付成功时置 Constant.isUpdateMoney，充值/订单支付界面回到前台时据此刷新
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK handle is built with the app id kept on WXEntryActivity; handleIntent reads the
        // intent and calls onReq or onResp on this object.
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the response being handled when
        // the running activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are acted on; a response of any other type skips the toasts but still
        // reaches finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Set only on ERR_OK, so a cancelled or failed payment leaves a flag raised by an
                // earlier success untouched.
                Constant.isUpdateMoney = true;
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every response type and outcome, so the activity never stays open after a
        // callback.
        finish();
    }
}
