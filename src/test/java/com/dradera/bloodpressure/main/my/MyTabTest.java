/*
 * Robolectric tests for the My tab and the settings screens reached from it. They cover the
 * profile editor, sharing, the location switch, password change, about and update check, the QR
 * code and log-out. The static helpers (db, user, member, myTab, my, follow, text) are shared with
 * MyOrdersTest. They rely on db being set before use, which setUp does here and MyOrdersTest's
 * setUp does there. Screens are opened by tapping, and then the started intent is followed into a
 * real activity with follow().
 */
package com.dradera.bloodpressure.main.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.login.LoginActivity;
import com.dradera.bloodpressure.main.MainActivity;
import com.dradera.bloodpressure.main.home.AddMemberActivity;
import com.dradera.bloodpressure.main.my.setting.AboutWeActivity;
import com.dradera.bloodpressure.main.my.setting.ModifyPswActivity;
import com.dradera.bloodpressure.main.my.setting.OrCodeActivity;
import com.dradera.bloodpressure.utils.SPUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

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
import backend.Db.Row;

import static com.dradera.bloodpressure.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tab: overview, profile, settings, password, about, QR code, sharing, log-out. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * Static so that the static helpers can reach it. MyOrdersTest assigns it as well before using
     * those helpers.
     */
    static Db db;

    @Before
    public void setUp() {
        db = TestBackend.get().db;
    }


    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A logged-in user with one member (the profile), as registration and adding a member leave them. */
    static Row user(String tel) {
        Row user = db.insert("user", new Row().with("tel", tel).with("password", "secret" + tel.substring(8))
                .with("username", tel).with("money", "12.50").with("integral", "30").with("sharecode", "S" + tel));
        member(user, "本人" + tel.substring(8));
        BpApplication.getInstance().setUserId(user.str("id"));
        return user;
    }

    /**
     * Inserts a member with fixed profile data for Beijing, Beijing, Chaoyang. The profile editor
     * test expects its city label to read "北京-北京-朝阳".
     */
    static Row member(Row user, String name) {
        return db.insert("member", new Row().with("uid", user.str("id")).with("is_wglu", "0").with("username", name)
                .with("tel", user.str("tel")).with("sex", "1").with("age", "40").with("height", "170")
                .with("weight", "60").with("province", "北京").with("city", "北京").with("county", "朝阳")
                .with("userimage", db.root() + "/img/m.png"));
    }

    /** Launches the main screen on the My tab. */
    static Activity myTab() {
        // Builds and sets up MainActivity, then taps the My tab button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_my));
        return main;
    }

    /** A view of the My tab (the other tabs hold views with the same ids). */
    static View my(Activity main, int id) {
        // Searches the attached fragments for the MyFragment instance and fails the test if none
        // is attached.
        for (android.support.v4.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no My tab");
    }

    /**
     * Takes the next intent started from the activity and checks its target class. It then starts
     * that class with the very same intent, so extras such as order_id carry over.
     */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * The device row with time "30" is expected to make the monitor entry show "已开启".
     */
    @Test
    public void overviewShowsProfileMonitorAndOpensProfileEditor() {
        Row user = user("13800012001");
        db.insert("device", new Row().with("uid", user.str("id")).with("type", "1").with("facility_number", "9120011")
                .with("facility_imei", "86120011").with("name", "客厅").with("family_id", "").with("time", "30"));
        Activity main = myTab();
        TestBackend.await(() -> "本人001".equals(((TextView) my(main, R.id.tv_name)).getText().toString()));
        TestBackend.await(() -> "已开启".equals(((TextView) my(main, R.id.tv_my_monitor)).getText().toString()));

        click(my(main, R.id.iv_cover));
        AddMemberActivity profile = follow(main, AddMemberActivity.class);
        assertEquals("个人资料", text(profile, R.id.tv_title));
        TestBackend.await(() -> "北京-北京-朝阳".equals(text(profile, R.id.tv_city)));
        click(profile.findViewById(R.id.rl_name));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("新名字");
        click(input.findViewById(R.id.tv_confirm));
        click(profile.findViewById(R.id.tv_right));
        // Moves the main looper clock 600 ms ahead, so that work the save posted with a delay runs
        // before the wait for the screen to finish.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        TestBackend.await(profile::isFinishing);
        assertEquals("新名字", db.where("member", "uid", user.str("id")).get(0).str("username"));
        TestBackend.await(() -> "新名字".equals(((TextView) my(main, R.id.tv_name)).getText().toString()));

        // With the user id cleared, opening the wallet must report an expired login and go to the
        // login screen.
        BpApplication.getInstance().setUserId("");
        click(my(main, R.id.tv_wallet));
        assertEquals("登录失效,请重新登录", ShadowToast.getTextOfLatestToast());
        follow(main, LoginActivity.class);
    }

    @Test
    public void shareCopiesLinkWithInviteCode() {
        user("13800012002");
        Activity main = myTab();
        click(my(main, R.id.tv_setting));
        SettingActivity settings = follow(main, SettingActivity.class);
        // The invite code is loaded into BpConstant.yaoqingma from the user's sharecode. The copy
        // is only checked after that value has arrived.
        TestBackend.await(() -> "S13800012002".equals(com.dradera.bloodpressure.constant.BpConstant.yaoqingma));
        click(settings.findViewById(R.id.tv_share));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.tv_copy));
        ClipboardManager cm = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("?code=S13800012002"));
        assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The stored key includes its leading space. Whatever the start value, the first tap writes
     * "1" unless the value was already "1", and the second tap writes the other value.
     */
    @Test
    public void locationSwitchFlipsStoredValue() {
        user("13800012003");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String before = SPUtil.getString(" sp_location", "");
        click(settings.findViewById(R.id.tv_location));
        assertEquals("1".equals(before) ? "0" : "1", SPUtil.getString(" sp_location", ""));
        click(settings.findViewById(R.id.tv_location));
        assertEquals("1".equals(before) ? "1" : "0", SPUtil.getString(" sp_location", ""));
    }

    @Test
    public void passwordChangeChecksInputThenNewOneLogsIn() {
        Row user = user("13800012004");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_change_pwd));
        ModifyPswActivity modify = follow(settings, ModifyPswActivity.class);
        ((EditText) modify.findViewById(R.id.et_old_psw)).setText("secret004");
        ((EditText) modify.findViewById(R.id.et_new_psw)).setText("newpw004");
        ((EditText) modify.findViewById(R.id.et_two_new_psw)).setText("newpw005");
        click(modify.findViewById(R.id.tv_confirm));
        // The mismatch toast is read right away, with no await, so it is expected before any
        // backend reply.
        assertEquals("两次密码输入不同，请确认", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_old_psw)).setText("wrongpw");
        ((EditText) modify.findViewById(R.id.et_two_new_psw)).setText("newpw004");
        click(modify.findViewById(R.id.tv_confirm));
        // A wrong old password is only reported by the backend, so this toast is awaited.
        TestBackend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) modify.findViewById(R.id.et_old_psw)).setText("secret004");
        click(modify.findViewById(R.id.tv_confirm));
        TestBackend.await(modify::isFinishing);
        assertEquals("newpw004", user.str("password"));

        // Logging in with the new password must succeed and open the main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800012004");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("newpw004");
        click(login.findViewById(R.id.tv_login));
        TestBackend.await(login::isFinishing);
        follow(login, MainActivity.class);
    }

    @Test
    public void aboutShowsContactAndUpdateCheck() {
        user("13800012005");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_about_us));
        AboutWeActivity about = follow(settings, AboutWeActivity.class);
        assertEquals("版本号V 1.0", text(about, R.id.app_intro_tv));
        TestBackend.await(() -> text(about, R.id.phone_tv).startsWith("客服电话：400-000-0000\n"));
        click(about.findViewById(R.id.rl_gengxin));
        TestBackend.await(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the stored version name to 1.0.1 makes the update check offer a download. The
        // confirm button must open the row's file URL with ACTION_VIEW.
        Row version = db.table("version").get(0);
        version.put("name", "1.0.1");
        try {
            click(about.findViewById(R.id.rl_gengxin));
            TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm) != null);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm));
            Intent download = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(version.str("file"), download.getDataString());
        } finally {
            // Puts the name back in finally, even when an assertion fails, so the version row is
            // left as the first check expects it.
            version.put("name", "1.0");
        }
    }

    @Test
    public void qrCodeScreenLoadsImage() {
        user("13800012006");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_qr_code));
        OrCodeActivity qr = follow(settings, OrCodeActivity.class);
        assertEquals("产品二维码", text(qr, R.id.tv_title));
        ImageView image = qr.findViewById(R.id.or_code_iv);
        TestBackend.await(() -> image.getDrawable() != null);
    }

    @Test
    public void logOutReturnsToLogInWithUserAndChatCleared() {
        user("13800012007");
        Activity main = myTab();
        // An incoming chat message is delivered before the tab is tapped again, so the unread dot
        // should show.
        EMClient.getInstance().chatManager().deliverMessage(EMMessage.createTxtReceiveMessage("您的订单已发货", "im1"));
        click(main.findViewById(R.id.tv_my));
        assertEquals(View.VISIBLE, my(main, R.id.my_info_dot).getVisibility());
        click(my(main, R.id.tv_setting));
        SettingActivity settings = follow(main, SettingActivity.class);
        assertEquals("退出登录", ((TextView) settings.findViewById(R.id.tv_qr_break)).getText().toString());
        click(settings.findViewById(R.id.tv_qr_break));
        // Log-out closes both settings and main, clears the stored user id and leads to the login
        // screen.
        assertTrue(settings.isFinishing());
        assertEquals("", BpApplication.getInstance().getLoginUserId());
        assertTrue(main.isFinishing());
        assertNotNull(follow(main, LoginActivity.class));

        // A new login must start with no chat conversations and no unread dot left over from the
        // previous user.
        user("13800012008");
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());
        assertEquals(View.GONE, my(myTab(), R.id.my_info_dot).getVisibility());
    }
}
