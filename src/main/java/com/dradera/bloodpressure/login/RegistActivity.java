/*
 * Drives both sign-up and password reset on one screen, chosen by the is_forget_pwd intent extra
 * read in onCreate. The user first requests an SMS code, which stores the typed phone number and
 * starts a 60-second lockout on the request button. Confirm then checks the code and password
 * locally and hands them, with that stored number, to LoginPresenter. The presenter reports back
 * through onError or onSuccessed, and each of these clears the loading view; success records the
 * returned user id in the application and closes the screen.
 */
package com.dradera.bloodpressure.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.login.iviewer.IMsgCodeViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;
import com.dradera.bloodpressure.utils.WebViewDetailActivity;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements IMsgCodeViewer, ISimpleViewer {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_ischeck)
    TextView tv_ischeck;
    @BindView(R.id.ll_ischeck)
    LinearLayout ll_ischeck;
    @BindView(R.id.et_yqm)
    EditText et_yqm;
    @BindView(R.id.yqm_ll)
    LinearLayout yqm_ll;
    /**是否忘记密码*/
    private boolean isForgetPwd = false;

    private LoginPresenter loginPresenter;

    /**
     * Intent extra key: callers put true to open reset mode, and a missing extra falls back to
     * registration.
     */
    public static final String IS_FORGET_PWD = "is_forget_pwd";

    /**手机号*/
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are read just below, so they must already be bound when super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        loginPresenter = new LoginPresenter();
        isForgetPwd = getIntent().getBooleanExtra(IS_FORGET_PWD,false);

        // Reset mode hides the yqm row and the agreement checkbox row; in that mode the confirm
        // branch in onClick also skips the checkbox test.
        if(isForgetPwd){
            tvTitle.setText("忘记密码");
            yqm_ll.setVisibility(View.GONE);
            ll_ischeck.setVisibility(View.GONE);
        }else{
            tvTitle.setText("注册");
            yqm_ll.setVisibility(View.VISIBLE);
            ll_ischeck.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Agreement checkbox state, toggled by tv_ischeck; it starts false, so in registration mode
     * confirm is refused until the user taps the checkbox once.
     */
    boolean ischeck=false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_regist;
    }

    @Override
    public boolean isFirstStatusBarColor() {
        return true;
    }

    /**
     * ButterKnife routes clicks on the five listed ids here; a view missing from this list never
     * reaches the switch.
     */
    @OnClick({R.id.tv_confirm,R.id.tv_left,R.id.tv_get_code,R.id.tv_content,R.id.tv_ischeck})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_confirm:
                if(isForgetPwd){
                    doConfirm();
                }else{
                    if(ischeck){
                        doConfirm();
                    }else{
                        showToast("请查看同意勾选《示例隐私政策》");

                    }
                }

                break;
            // Opens the protocol page in the in-app web view, with the address built from the
            // app's base URL.
            case R.id.tv_content:
                startActivity(new Intent(BpApplication.getInstance(), WebViewDetailActivity.class)
                        .putExtra("mType","100")
                        .putExtra("strUrls",com.dradera.bloodpressure.constant.UrlConfig.AppUrl + "/protocol.html")
                        .putExtra("itemIds","").putExtra("mXs","xs"));
                break;
            case R.id.tv_ischeck:
                // Each tap flips the flag and swaps the drawable, so the hook shown always matches
                // ischeck.
                if(ischeck){
                    ischeck=false;
                    tv_ischeck.setBackground(getResources().getDrawable(R.drawable.hook_n));
                }else{
                    ischeck=true;
                    tv_ischeck.setBackground(getResources().getDrawable(R.drawable.hook_s));
                }
                break;
        }
    }

    /**
     * Validates locally before any request: the trimmed code must be non-empty and the trimmed
     * password at least 6 characters, so " abc12 " trims to 5 characters and is refused.
     */
    private void doConfirm() {
        String code = etCode.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            showToast("验证码错误");
            return;
        }
        String pwd = etPwd.getText().toString().trim();
        if(TextUtils.isEmpty(pwd)||pwd.length()<6){
            showToast("密码至少输入6位");
            return;
        }
        // The loading view shown here is hidden only by onError or onSuccessed.
        showLoadingView();
        // Uses the phone stored by getCode, not the current etPhone text, so the request carries
        // the number the code was requested for.
        if(isForgetPwd){
            loginPresenter.forgetPwd(phone,pwd,code,this);
        }else{
            // The et_yqm text is sent as typed, without trimming or an empty check.
            String yqm = et_yqm.getText().toString();
            loginPresenter.regist(phone,pwd,yqm,code,this);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        phone = etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        // The button is disabled and shows 60s at once, before the first timer tick updates it.
        tvGetCode.setEnabled(false);
        tvGetCode.setText("60s后再次获取");
        countDownTimer.start();
        loginPresenter.getMsgCode(phone,this);
    }

    /**
     * Counts down 60 000 ms in 1 000 ms steps. Each tick shows whole seconds left by integer
     * division, so 59 400 ms reads 59s; onFinish re-enables the button and restores its label.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText(millisUntilFinished/1000+"s后再次获取");
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching tvGetCode after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onGetMsgCode(String msgCode) {
        // 验证码只发到手机上，由服务器核对
    }

    @Override
    public void onError(String msg) {
        hideLoadingView();
        showToast(msg);
    }

    @Override
    public void onSuccessed(@Nullable Object obj) {
        hideLoadingView();
        // The result is cast to String and stored as the user id and push tag, and is also used
        // for the chat login, so both presenter calls must deliver a String here.
        BpApplication.getInstance().setUserId((String)obj);
        BpApplication.getInstance().setPhones(phone);
        BpApplication.getInstance().setJpushTag((String)obj);
        ChatUtils.inItLoginIM((String)obj,null);
        finish();
    }
}
