/*
 * Runs the start and log-in jobs through the real screens against the test backend: launching with
 * a kept user, the consent link and refusal, registration and password reset on RegistActivity,
 * WeChat and QQ sign-in with phone binding, the update offer, and a forced log-out. Private
 * helpers type into fields, wait for a toast, name the next started screen and register a user
 * through LoginPresenter. WeChat answers go through the SDK's MMessageActV2 channel, after which
 * the entry activity is built from the intent that channel started. Tests change BpApplication's
 * logged-in user id and backend rows, and the version test restores the row it edits.
 */
package com.dradera.bloodpressure.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.constant.UrlConfig;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;
import com.dradera.bloodpressure.main.MainActivity;
import com.dradera.bloodpressure.utils.WebViewDetailActivity;
import com.dradera.bloodpressure.wxapi.WXEntryActivity;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

import static com.dradera.bloodpressure.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and log-in jobs through the screens, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private Db db;

    @Before
    public void setUp() {
        db = TestBackend.get().db;
    }


    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Polls until the latest toast has exactly this text; an earlier toast with the same text also
     * satisfies it.
     */
    private static void toastIs(String text) {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Names the next queued start: its class name, or its action when the intent has no component,
     * or null when nothing was started; reading it removes that start from the queue.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /**
     * Only the success callback fills id, taking its object as the new user's id, so the await
     * waits for a successful registration.
     */
    private String register(String tel, String pwd) {
        final String[] id = new String[1];
        new LoginPresenter().regist(tel, pwd, "", TestBackend.smsCode(tel), new ISimpleViewer() {
            public void onSuccessed(Object obj) { id[0] = (String) obj; }
            public void onError(String msg) { }
        });
        TestBackend.await(() -> id[0] != null);
        return id[0];
    }

    /** A kept user goes from the consent and the guide straight to the main screen, logged in to IM. */
    @Test
    public void launchWithKeptUserGoesToMain() {
        String id = register("13700090001", "secret01");
        // Storing the id as the logged-in user makes this a kept user, so the guide's button leads
        // to MainActivity rather than to log-in.
        BpApplication.getInstance().setUserId(id);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        PopupWindow consent = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(consent.getContentView().findViewById(R.id.tv_confirm));
        ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        TestBackend.await(() -> pager.getAdapter() != null);
        // The guide has one page per row of the qidong table.
        assertEquals(db.table("qidong").size(), pager.getAdapter().getCount());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View bt = pager.getChildAt(i).findViewById(R.id.wl_bt);
            if (bt.getVisibility() == View.VISIBLE) click(bt);
        }
        assertEquals(MainActivity.class.getName(), started(welcome));
        // The IM account name is "im" followed by the user id.
        assertEquals("im" + id, EMClient.getInstance().getCurrentUser());
    }

    /** Refusing the privacy consent closes the app; its link opens the agreement first. */
    @Test
    public void consentAgreementLinkAndRefusal() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // tv_content in the consent popup is the agreement link.
        click(popup.findViewById(R.id.tv_content));
        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), page.getComponent().getClassName());

        WebViewDetailActivity web = Robolectric.buildActivity(WebViewDetailActivity.class, page).setup().get();
        assertEquals("用户协议与隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(UrlConfig.AppUrl + "/protocol.html",
                shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());

        // The popup is still held after the agreement page opened; its cancel finishes
        // WelcomeActivity.
        click(popup.findViewById(R.id.tv_cancel));
        assertTrue(welcome.isFinishing());
    }

    /** The checks RegistActivity makes, then a registration the backend keeps and that logs the user in. */
    @Test
    public void registerWithSmsCode() {
        // The number is registered first so the screen's attempt with it is refused as already
        // registered.
        register("13700090012", "secret12");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_regist));
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("注册", ((TextView) reg.findViewById(R.id.tv_title)).getText().toString());

        click(reg.findViewById(R.id.tv_get_code));
        // Asking for a code with no phone entered is refused by a toast.
        toastIs("请输入手机号");
        type(reg, R.id.et_phone, "13700090012");
        click(reg.findViewById(R.id.tv_get_code));
        type(reg, R.id.et_code, TestBackend.sentCode("13700090012"));
        type(reg, R.id.et_pwd, "secret02");
        // tv_ischeck is clicked once before this confirm and once after it, which leaves agreement
        // off for the agreement check further down.
        click(reg.findViewById(R.id.tv_ischeck));
        click(reg.findViewById(R.id.tv_confirm));
        toastIs("该手机号已注册");
        assertFalse(reg.isFinishing());
        click(reg.findViewById(R.id.tv_ischeck));

        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS); // the next code after the 60 s wait
        type(reg, R.id.et_phone, "13700090002");
        click(reg.findViewById(R.id.tv_get_code));
        String code = TestBackend.sentCode("13700090002");

        type(reg, R.id.et_code, code);
        type(reg, R.id.et_pwd, "secret02");
        click(reg.findViewById(R.id.tv_confirm));
        // With agreement off, the confirm stops at the agreement toast before the code or password
        // are judged.
        toastIs("请查看同意勾选《示例隐私政策》");
        click(reg.findViewById(R.id.tv_ischeck));
        // The wrong code is 000000 unless that is the texted one, then 111111, so it always
        // differs.
        type(reg, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        click(reg.findViewById(R.id.tv_confirm));
        toastIs("验证码错误");
        type(reg, R.id.et_code, code);
        // Five characters is one short of the minimum of six.
        type(reg, R.id.et_pwd, "12345");
        click(reg.findViewById(R.id.tv_confirm));
        toastIs("密码至少输入6位");
        // None of the refused attempts created the user.
        assertNull(db.first("user", "tel", "13700090002"));

        type(reg, R.id.et_pwd, "secret02");
        click(reg.findViewById(R.id.tv_confirm));
        TestBackend.await(reg::isFinishing);
        Db.Row user = db.first("user", "tel", "13700090002");
        assertEquals("secret02", user.str("password"));
        // A successful registration also logs the new user in.
        assertEquals(user.str("id"), BpApplication.getInstance().getLoginUserId());
    }

    /** A forgotten password is replaced after the SMS code; the old one stops working. */
    @Test
    public void forgottenPasswordIsReset() {
        String id = register("13700090003", "oldpass3");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The same RegistActivity serves the reset, with another title and without the agreement
        // row.
        click(login.findViewById(R.id.tv_forget_pwd));
        RegistActivity reset = Robolectric.buildActivity(RegistActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("忘记密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, reset.findViewById(R.id.ll_ischeck).getVisibility());

        type(reset, R.id.et_phone, "13700090003");
        click(reset.findViewById(R.id.tv_get_code));
        type(reset, R.id.et_code, TestBackend.sentCode("13700090003"));
        type(reset, R.id.et_pwd, "newpass3");
        click(reset.findViewById(R.id.tv_confirm));
        TestBackend.await(reset::isFinishing);
        // The new password is stored, and the reset logs the user in.
        assertEquals("newpass3", db.byId("user", id).str("password"));
        assertEquals(id, BpApplication.getInstance().getLoginUserId());
    }

    /** The WeChat app hands the auth code back to WXEntryActivity, as the SDK's channel does. */
    private static void wechatReturnsCode(String code) {
        // The response carries the given code with state "login".
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "login";
        wechatReturns(resp, WXEntryActivity.class);
    }

    /** The WeChat app hands its answer back to the app's entry activity, as the SDK's channel does. */
    public static void wechatReturns(BaseResp resp, Class<? extends Activity> entry) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // toBundle writes the response fields into the bundle; args name this app's package and
        // entry class and carry the app id in content, so MMessageActV2.send delivers it the way
        // the WeChat app does.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + WXEntryActivity.APP_ID;
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send only starts the entry activity; building and setting it up from that intent is what
        // runs its handling of the response.
        Robolectric.buildActivity(entry, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** WeChat sign-in of a new account asks for a phone and binds it; the next sign-in goes straight in. */
    @Test
    public void wechatSignInBindsPhoneThenLogsIn() {
        // openidField is the user column expected to be filled after the first sign-in.
        signInBindsPhoneThenLogsIn("wxopenid", "13700090004", login -> {
            click(login.findViewById(R.id.tv_wx_login));
            wechatReturnsCode("wxcode-13700090004");
        });
    }

    /** QQ sign-in (the Umeng stand-in gives this device's openid) binds a phone the first time, then logs straight in. */
    @Test
    public void qqSignInBindsPhoneThenLogsIn() {
        signInBindsPhoneThenLogsIn("qqopenid", "13700090005", login -> click(login.findViewById(R.id.tv_qq_login)));
    }

    private void signInBindsPhoneThenLogsIn(String openidField, String tel, java.util.function.Consumer<LoginActivity> signIn) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn.accept(login);
        // Only a showing dialog that has an et_input field counts as the phone prompt.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_input) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_input)).setText(tel);
        click(ask.findViewById(R.id.tv_confirm));
        TestBackend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));
        Db.Row user = db.first("user", "tel", tel);
        // Binding the phone stored the openid on that phone's user.
        assertNotNull(user.str(openidField));
        assertEquals(user.str("id"), BpApplication.getInstance().getLoginUserId());

        // An empty id leaves the app logged out for the second attempt.
        BpApplication.getInstance().setUserId("");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No dialog is answered this time, so the await on finishing passes only if sign-in went
        // straight through to MainActivity.
        signIn.accept(again);
        TestBackend.await(again::isFinishing);
        assertEquals(MainActivity.class.getName(), started(again));
        assertEquals(user.str("id"), BpApplication.getInstance().getLoginUserId());
    }

    /** A higher served version (here one with a third part) shows the update dialog with its notes; updating opens the file. */
    @Test
    public void higherServedVersionOffersUpdate() {
        BpApplication.getInstance().setUserId(register("13700090006", "secret06"));
        Db.Row version = db.table("version").get(0);
        String served = version.str("name");
        // The first version row is changed to 1.0.1 with new notes, which the app must treat as
        // higher than its own version.
        version.put("name", "1.0.1");
        version.put("intro", "修复若干问题");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("修复若干问题", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
            // tv_comfirm is the update button; it starts a VIEW intent whose data is the version
            // row's file.
            click(update.findViewById(R.id.tv_comfirm));
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(version.str("file"), open.getDataString());
        } finally {
            // The served name is put back even when an assertion fails, so later tests are not
            // offered an update.
            version.put("name", served);
        }
    }

    /** The chat service reports the account signed in elsewhere: the user is logged out and sent to log-in. */
    @Test
    public void signInElsewhereForcesReLogin() {
        register("13700090007", "secret07");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13700090007");
        type(login, R.id.et_pwd, "secret07");
        click(login.findViewById(R.id.tv_login));
        TestBackend.await(login::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        // signInOnAnotherDevice raises the signed-in-elsewhere notice the app listens for.
        EMClient.getInstance().signInOnAnotherDevice();
        toastIs("该帐号在其他设备登录");
        // Being logged out shows as an empty user id in BpApplication and no IM user; MainActivity
        // finishes and starts LoginActivity.
        assertEquals("", BpApplication.getInstance().getLoginUserId());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(main));
    }
}
