/*
 * The activity the WeChat SDK opens with results. onCreate and onNewIntent hand the intent to the
 * API, which calls onReq or onResp. A successful login response's code goes to LoginPresenter for
 * a token, and onSuccessWxToken then requests the user info with that token and openid.
 * onSuccessWxUserInfo posts the info on the default EventBus. Every path ends in finish, and a
 * presenter failure first shows a toast.
 */
package com.dradera.bloodpressure.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dradera.bloodpressure.login.bean.WxTokenBean;
import com.dradera.bloodpressure.login.bean.WxUserInfoBean;
import com.dradera.bloodpressure.login.iviewer.IWxTokenViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：登录授权拿到 code 后换取 access_token 与用户信息，交给登录界面；分享结果直接关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, IWxTokenViewer {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private IWXAPI api;
    private LoginPresenter presenter = new LoginPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newly delivered intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Shares and cancelled or denied logins also arrive here, and all of them just close the
        // screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // This activity is passed as the viewer, so the presenter's results come back through
            // the callbacks below.
            presenter.getWxAccess_Token(APP_ID, APP_SECRET, ((SendAuth.Resp) resp).code, this);
        } else {
            finish();
        }
    }

    @Override
    public void onSuccessWxToken(WxTokenBean wxTokenBean) {
        presenter.getWxUserInfo(wxTokenBean.getAccess_token(), wxTokenBean.getOpenid(), this);
    }

    @Override
    public void onFailWxs(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSuccessWxUserInfo(WxUserInfoBean wxUserInfoBean) {
        // A plain post reaches only subscribers registered at that moment, so the receiving screen
        // must already be registered.
        EventBus.getDefault().post(wxUserInfoBean);
        finish();
    }
}
