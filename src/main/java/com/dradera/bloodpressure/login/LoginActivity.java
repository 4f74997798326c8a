/*
 * Signs the user in by password, WeChat or QQ, and on any success stores the session and opens
 * MainActivity. Password and QQ logins go straight to LoginPresenter. WeChat authorizes through
 * its SDK, and the user info comes back as a WxUserInfoBean on EventBus, so the activity stays
 * registered from onCreate to onDestroy. A null login bean leads to askPhone, which asks for a
 * number and calls the matching bind method; that success also ends in loginDone. The phone and
 * openId fields carry values between these asynchronous steps.
 */
package com.dradera.bloodpressure.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.common.CommonDialog;
import com.dradera.bloodpressure.login.bean.QQWXLoginBean;
import com.dradera.bloodpressure.login.bean.WxUserInfoBean;
import com.dradera.bloodpressure.login.iviewer.IQQWXBindViewer;
import com.dradera.bloodpressure.login.iviewer.IQQWXLoginViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;
import com.dradera.bloodpressure.main.MainActivity;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;
import com.dradera.bloodpressure.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 登录界面：手机号密码登录，注册与忘记密码，微信/QQ 登录（未绑定时先绑定手机号）
 */
public class LoginActivity extends BaseActivity implements ISimpleViewer, IQQWXLoginViewer, IQQWXBindViewer {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private LoginPresenter loginPresenter;
    /**
     * Stored by loginDone as the user's phone. Depending on the path, it comes from the input
     * field, the number entered for binding, or the login bean.
     */
    private String phone = "";
    /** 第三方登录的 openid */
    private String openId = "";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isFirstStatusBarColor() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("登录");
        loginPresenter = new LoginPresenter();
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.tv_login, R.id.tv_regist, R.id.tv_forget_pwd, R.id.tv_wx_login, R.id.tv_qq_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Kept in the field so that loginDone stores exactly the trimmed number that was
                // sent.
                phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                }
                showLoadingView();
                loginPresenter.login(phone, 1, pwd, this);
                break;
            case R.id.tv_regist:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, RegistActivity.class).putExtra(RegistActivity.IS_FORGET_PWD, true));
                break;
            case R.id.tv_wx_login:
                IWXAPI api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false);
                // sendReq returns false when the request cannot be handed to WeChat, for example
                // when it is not installed, and that is the case reported here.
                api.registerApp(WXEntryActivity.APP_ID);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state value travels with the authorization request and comes back in its
                // response.
                req.state = "login";
                if (!api.sendReq(req)) {
                    showToast("请先安装微信");
                }
                break;
            case R.id.tv_qq_login:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        openId = data.get("openid");
                        showLoadingView();
                        loginPresenter.QQLogin(openId, LoginActivity.this);
                    }
                });
                break;
        }
    }

    /** 微信授权后由 WXEntryActivity 送来用户信息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxUserInfo(WxUserInfoBean userInfo) {
        // ThreadMode.MAIN delivers the event on the UI thread, so the loading view can be shown
        // directly.
        openId = userInfo.getOpenid();
        showLoadingView();
        loginPresenter.WXLogin(openId, this);
    }

    @Override
    public void onSuccessed(@Nullable Object obj) {
        // The cast requires the password login result to be the user id as a String; any other
        // type throws ClassCastException.
        loginDone((String) obj);
    }

    /**
     * Hides the loading view, stores the id, phone and push tag, calls ChatUtils.inItLoginIM, and
     * only then opens MainActivity.
     */
    private void loginDone(String userId) {
        hideLoadingView();
        BpApplication.getInstance().setUserId(userId);
        BpApplication.getInstance().setPhones(phone);
        BpApplication.getInstance().setJpushTag(userId);
        ChatUtils.inItLoginIM(userId, null);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen, so Back from MainActivity does not return to it.
        finish();
    }

    @Override
    public void onSuccessQQ(QQWXLoginBean loginBean) {
        // On a null bean the account goes to binding; otherwise the phone is taken from the bean,
        // since nothing was typed on this path.
        if (loginBean == null) {
            askPhone(false);
        } else {
            phone = loginBean.getTel();
            loginDone(loginBean.getId());
        }
    }

    @Override
    public void onSuccessWX(QQWXLoginBean loginBean) {
        if (loginBean == null) {
            askPhone(true);
        } else {
            phone = loginBean.getTel();
            loginDone(loginBean.getId());
        }
    }

    /** 账号未绑定：输入手机号绑定 */
    private void askPhone(final boolean wx) {
        hideLoadingView();
        new CommonDialog(this).showInputDialog("联系电话", "请输入要绑定的手机号", new CommonDialog.OnGetInputMsgListener() {
            @Override
            public void onGetInputMsg(String msg) {
                // An empty number is rejected with a toast, and no request is sent.
                if (TextUtils.isEmpty(msg)) {
                    showToast("请输入手机号");
                    return;
                }
                phone = msg;
                showLoadingView();
                // The flag set by the caller chooses WXBind or QQBind, each sent with the openId
                // saved earlier.
                if (wx) {
                    loginPresenter.WXBind(openId, phone, LoginActivity.this);
                } else {
                    loginPresenter.QQBind(openId, phone, LoginActivity.this);
                }
            }
        });
    }

    /**
     * Bind results arrive as a plain user id, unlike the login results above, which carry a bean.
     */
    @Override
    public void onSuccessQQ(String userId) {
        loginDone(userId);
    }

    @Override
    public void onSuccessWX(String userId) {
        loginDone(userId);
    }

    @Override
    public void onFail(String msg) {
        // Every login and bind failure goes through BaseActivity.onError, which hides the loading
        // view and shows the message.
        onError(msg);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches an activity that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
