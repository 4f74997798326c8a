/*
 * Drives the home, my and measuring screens through blood-pressure and ECG measurement against the
 * test backend, with the test playing both the network device and the push platform. Static
 * helpers create user, member and device rows over HTTP, mark a device online through its
 * datapoints, and read back the latest popup text, the last command logged for an IMEI and the
 * newest record. Each test logs in a new user with its own phone and device numbers and opens
 * MainActivity. It then waits on fields of the tab fragment by reflection, since they fill in only
 * after the backend answers. The device's reading is posted as the device would send it, and a
 * push broadcast carrying the record id then makes the open screen show the result.
 */
package com.dradera.bloodpressure.home;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.main.MainActivity;
import com.dradera.bloodpressure.main.my.newactivity.MainResumeEvent;
import com.dradera.bloodpressure.main.home.ECGDetectionActivity;
import com.dradera.bloodpressure.main.home.SphMeasurementActivity;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.my.MyDynamicMonitorActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Db;

import static com.dradera.bloodpressure.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Measuring with the network BP monitor and ECG device, the dynamic monitor's interval and the checks before
 * measuring: the home screen's measure buttons against the backend, the device played by the test (its
 * datapoints posted to the OneNet stand-in, its reading stored by the platform, the finished push delivered as
 * the JPush broadcast).
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureJobsTest {

    /**
     * Backend tables, read and written directly to seed rows and to check what the screens caused.
     */
    private Db db;

    @Before
    public void setUp() {
        db = TestBackend.get().db;
    }


    /** A form or JSON POST to the backend, as the device or the platform sends it. */
    static void post(String path, String body, String type) throws IOException {
        // The path is appended to the backend's root, so callers pass only paths such as
        // /api/home/bang.
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.get().root() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the calling test here, so a refused seeding step shows
        // up at its source rather than as a later wrong assertion.
        assertEquals(200, c.getResponseCode());
        // The response body is opened and closed unread, only to complete the exchange.
        c.getInputStream().close();
    }

    /**
     * Inserts the user row and makes it BpApplication's logged-in user, so screens built after
     * this call load this user's data; returns the new row's id.
     */
    static String user(Db db, String tel) {
        String uid = db.insert("user", new Db.Row().with("tel", tel)).str("id");
        BpApplication.getInstance().setUserId(uid);
        return uid;
    }

    /**
     * Adds a family member owned by uid, returning the member id that the binding call and the
     * record checks compare against.
     */
    static String member(Db db, String uid, String name) {
        return db.insert("member", new Db.Row().with("uid", uid).with("username", name).with("is_wglu", "0")
                .with("userimage", TestBackend.get().root() + "/img/member.png")).str("id");
    }

    /** Adds the device to the user's devices (bang) and, when member is given, binds it to the member. */
    static String device(Db db, String uid, String type, String number, String imei, String member) throws IOException {
        post("/api/home/bang", "uid=" + uid + "&ecg=" + number + "&imei=" + imei + "&type=" + type,
                "application/x-www-form-urlencoded");
        // The device row is looked up by facility number and db.first takes the earliest match, so
        // calling this twice with one number, as checksBeforeMeasuring does, binds the row made by
        // the first call.
        String id = db.first("device", "facility_number", number).str("id");
        // A null member leaves the device added but unbound, the state that the not-bound check
        // and the interval test need.
        if (member != null) {
            post("/api/home/associated", "uid=" + uid + "&id=" + id + "&family_id=" + member + "&status=1",
                    "application/x-www-form-urlencoded");
        }
        return id;
    }

    /** The network monitor registers with OneNet and reports on its 5505 stream: it is online. */
    static void online(String number, String imei) throws IOException {
        // The device is first registered under its number and IMEI, then one datapoint on stream
        // 3200_0_5505 is posted; lastCommand later finds the app's commands by this same IMEI.
        post("/onenet/devices", "{\"title\":\"monitor\",\"imei\":\"" + imei + "\",\"id\":\"" + number + "\"}", "application/json");
        post("/onenet/devices/" + number + "/datapoints",
                "{\"datastreams\":[{\"id\":\"3200_0_5505\",\"datapoints\":[{\"value\":\"1\"}]}]}", "application/json");
    }

    static String popupText() {
        // Returns the latest popup's sph_tv_0 text, or an empty string when no popup has appeared
        // yet, so an await on contains(...) simply keeps polling until one does.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? "" : ((TextView) p.getContentView().findViewById(R.id.sph_tv_0)).getText().toString();
    }

    static void confirmPopup() {
        // Clicks sph_tv_1, the confirming button of the latest popup; with no popup shown,
        // getLatestPopupWindow returns null and this throws.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sph_tv_1));
    }

    static String lastCommand(String imei) {
        // The last row of the list is taken as the newest command, and its args are returned; null
        // means nothing was sent to this IMEI.
        List<Db.Row> cmds = TestBackend.get().db.where("onenet_command", "imei", imei);
        return cmds.isEmpty() ? null : cmds.get(cmds.size() - 1).str("args");
    }

    /** The platform's push that the measurement is finished, as JPush broadcasts it. */
    static void push(String status, String recordId) {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries the action, category and package a JPush message receiver listens
        // for, with a JSON extra holding status and record id; the tests below pass status 1 for
        // blood pressure and 2 for ECG.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"status\":\"" + status + "\",\"id\":\"" + recordId + "\"}"));
        // Runs the main looper so the receiver and the UI work it posts finish before the caller
        // reads the screen.
        ShadowLooper.idleMainLooper();
    }

    static Db.Row newestRecord(Db db) {
        // Takes the last row of the record table, so it must be called right after the device's
        // post created the record; an empty table makes get(-1) throw.
        List<Db.Row> all = db.table("record");
        return all.get(all.size() - 1);
    }

    /** Opens the home tab and waits until the member's bound devices are loaded. */
    private static Fragment home(MainActivity main, boolean waitBound) {
        // The fragment in fl_main right after MainActivity opens is the home tab.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        // Devicelist1 and Devicelist2 are non-null once the device lists have loaded; item is
        // awaited too only when waitBound is true, as the tests that bound a device beforehand
        // ask.
        TestBackend.await(() -> ReflectionHelpers.getField(home, "Devicelist1") != null
                && ReflectionHelpers.getField(home, "Devicelist2") != null
                && (!waitBound || ReflectionHelpers.getField(home, "item") != null));
        return home;
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the queued intent, so each open call checks one start;
        // the class assertion fails when a click led elsewhere.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() drives the new activity through create, start and resume with the intent the
        // caller sent, so its extras reach the activity.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void checksBeforeMeasuring() throws IOException {
        String uid = user(db, "13840000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing but the user is seeded yet, so only the device lists are awaited, not a bound
        // item.
        Fragment home = home(main, false);
        click(main.findViewById(R.id.home_iv_xueyayi));
        // With no member, the BP button stops at a popup instead of opening the measuring screen.
        assertTrue(popupText().contains("您尚未添加我的成员！"));

        String member = member(db, uid, "王五");
        // MainResumeEvent(0) makes the home fragment reload; the await waits until mList holds the
        // one new member and item is set.
        EventBus.getDefault().post(new MainResumeEvent(0));
        TestBackend.await(() -> ((List<?>) ReflectionHelpers.getField(home, "mList")).size() == 1
                && ReflectionHelpers.getField(home, "item") != null);
        click(main.findViewById(R.id.home_iv_xindianyi));
        // The next gate, a member but no device at all, is checked through the ECG button.
        assertTrue(popupText().contains("您尚未添加相关测量设备！"));

        device(db, uid, "1", "720001", "861400000720001", null);
        EventBus.getDefault().post(new MainResumeEvent(0));
        // The type 1 device is added but not bound, and it shows up as the single entry of
        // Devicelist1.
        TestBackend.await(() -> ((List<?>) ReflectionHelpers.getField(home, "Devicelist1")).size() == 1);
        click(main.findViewById(R.id.home_iv_xueyayi));
        assertTrue(popupText().contains("您尚未绑定相关测量设备！"));
        // Confirming the not-bound popup starts a binding screen that receives the member's id as
        // updateId.
        confirmPopup();
        Intent toBind = shadowOf(main).getNextStartedActivity();
        assertEquals(member, toBind.getStringExtra("updateId"));

        device(db, uid, "1", "720001", "861400000720001", member);
        // item is cleared by reflection so the await below waits for a fresh load instead of
        // passing on the value loaded before binding.
        ReflectionHelpers.setField(home, "item", null);
        EventBus.getDefault().post(new MainResumeEvent(0));
        TestBackend.await(() -> ReflectionHelpers.getField(home, "item") != null
                && ((DeviceListInfo) ReflectionHelpers.getField(home, "item")).getList1().size() == 1);
        click(main.findViewById(R.id.home_iv_xueyayi));
        SphMeasurementActivity sph = open(main, SphMeasurementActivity.class);

        NotificationManager nm = (NotificationManager) sph.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, starting is refused: a toast, a jump to the app notification
        // settings, and no command logged for the device.
        shadowOf(nm).setNotificationsEnabled(false);
        click(sph.findViewById(R.id.tv_confirm));
        assertEquals("请打开通知!", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(sph).getNextStartedActivity().getAction());
        assertEquals(null, lastCommand("861400000720001"));
    }

    @Test
    public void measureBpWithNetworkMonitor() throws IOException {
        String uid = user(db, "13840000002");
        String member = member(db, uid, "赵六");
        // The device is bound and online before MainActivity loads, so the home fragment finds it
        // bound on its first load.
        device(db, uid, "1", "720002", "861400000720002", member);
        online("720002", "861400000720002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home(main, true);
        click(main.findViewById(R.id.home_iv_xueyayi));
        SphMeasurementActivity sph = open(main, SphMeasurementActivity.class);
        // Before any reading the high-pressure field shows the placeholder and the save button is
        // hidden.
        assertEquals("- -", ((TextView) sph.findViewById(R.id.tv_gy)).getText().toString());
        assertEquals(View.GONE, sph.findViewById(R.id.tv_confirm_ok).getVisibility());

        assertEquals("开始测量", ((TextView) sph.findViewById(R.id.tv_confirm)).getText().toString());
        click(sph.findViewById(R.id.tv_confirm));
        // Start goes to the backend first, then shows the prepare popup; its confirm label is
        // checked before it is clicked.
        TestBackend.await(() -> popupText().contains("准备测量"));
        assertEquals("确认", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sph_tv_1)).getText().toString());
        confirmPopup();
        // Confirming sends the start command; the await passes once the backend has logged B80000
        // for this IMEI.
        TestBackend.await(() -> "B80000".equals(lastCommand("861400000720002")));

        // The device reports 135088070, and the screen shows it split into three-digit parts: 135
        // in tv_gy, 088 as 88 in tv_dy, 070 as 70 in tv_xl.
        post("/api/home/xueyanotify_app", "dev_id=720002&value=135088070", "application/x-www-form-urlencoded");
        Db.Row record = newestRecord(db);
        // Status 1 with the new record's id tells the open screen the measurement is finished,
        // after which the three values appear.
        push("1", record.str("id"));
        TextView high = sph.findViewById(R.id.tv_gy);
        TestBackend.await(() -> "135".equals(high.getText().toString()));
        assertEquals("88", ((TextView) sph.findViewById(R.id.tv_dy)).getText().toString());
        assertEquals("70", ((TextView) sph.findViewById(R.id.tv_xl)).getText().toString());

        // Saving asks which member the reading belongs to, and the popup names the bound member.
        click(sph.findViewById(R.id.tv_confirm_ok));
        assertTrue(popupText().contains("赵六"));
        confirmPopup();
        TestBackend.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row fetched before saving now carries the bound member's id, and the measuring
        // screen closes.
        assertEquals(member, record.str("member_id"));
        assertTrue(sph.isFinishing());

        // one back press while measuring stops the monitor once
        click(main.findViewById(R.id.home_iv_xueyayi));
        SphMeasurementActivity stopped = open(main, SphMeasurementActivity.class);
        click(stopped.findViewById(R.id.tv_confirm));
        TestBackend.await(() -> popupText().contains("准备测量"));
        confirmPopup();
        // settle lets the start request finish so the measuring dialog is the latest dialog when
        // the back key is sent.
        TestBackend.settle();
        Dialog measuring = ShadowDialog.getLatestDialog();
        // A full press is a down then an up event; the count below checks that the pair produced a
        // single BC0000 command, not one per event.
        measuring.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        measuring.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestBackend.settle();
        assertTrue(stopped.isFinishing());
        assertEquals(1, db.where("onenet_command", "imei", "861400000720002").stream()
                .filter(c -> "BC0000".equals(c.str("args"))).count());
    }

    @Test
    public void measureEcgWithNetworkDevice() throws IOException {
        String uid = user(db, "13840000003");
        String member = member(db, uid, "钱七");
        // Type 2 makes this an ECG device.
        device(db, uid, "2", "720003", "861400000720003", member);
        online("720003", "861400000720003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home(main, true);
        click(main.findViewById(R.id.home_iv_xindianyi));
        ECGDetectionActivity ecg = open(main, ECGDetectionActivity.class);

        click(ecg.findViewById(R.id.tv_ecg_confirm));
        TestBackend.await(() -> popupText().contains("准备测量"));
        confirmPopup();
        // Confirming the prepare popup logs B70000 for this IMEI.
        TestBackend.await(() -> "B70000".equals(lastCommand("861400000720003")));

        StringBuilder samples = new StringBuilder();
        // 2500 comma-separated samples of 100, with 200 at each index divisible by 250 (0, 250,
        // ..., 2250): ten peaks, 250 samples apart, for which the stored heart_rate is asserted to
        // be 60.
        for (int i = 0; i < 2500; i++) {
            samples.append(i == 0 ? "" : ",").append(i % 250 == 0 ? 200 : 100);
        }
        post("/api/home/blooddemo_app", "dev_id=720003&value=" + samples, "application/x-www-form-urlencoded");
        Db.Row record = newestRecord(db);
        // Status 2 with the record id is the finished ECG push; tv_number is awaited until it
        // matches the stored heart rate.
        push("2", record.str("id"));
        TextView rate = ecg.findViewById(R.id.tv_number);
        TestBackend.await(() -> record.str("heart_rate").equals(rate.getText().toString()));
        assertEquals("60", record.str("heart_rate"));
        // Unlike blood pressure, the member popup appears without a save click, and confirming it
        // shows a different success toast.
        assertTrue(popupText().contains("钱七"));
        confirmPopup();
        TestBackend.await(() -> "关联成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(member, record.str("member_id"));
        // The IMEI's command log still ends with a non-empty command; lastCommand returning null
        // here would throw.
        assertFalse(lastCommand("861400000720003").isEmpty());
    }

    @Test
    public void dynamicMonitorInterval() throws IOException {
        String uid = user(db, "13840000004");
        // Two unbound BP devices are added, but only the first is marked online.
        String awake = device(db, uid, "1", "720004", "861400000720004", null);
        String asleep = device(db, uid, "1", "720005", "861400000720005", null);
        online("720004", "861400000720004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The my tab is opened and its device list awaited before tv_my_detection leads to the
        // dynamic monitor screen.
        click(main.findViewById(R.id.tv_my));
        Fragment my = main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        TestBackend.await(() -> ReflectionHelpers.getField(my, "Devicelist1") != null);
        click(main.findViewById(R.id.tv_my_detection));
        MyDynamicMonitorActivity monitor = open(main, MyDynamicMonitorActivity.class);

        // dm_tv_30 sets 30 for the device selected on opening, which the assertions show is the
        // first; the backend stores time 30 and logs command b70002.
        click(monitor.findViewById(R.id.dm_tv_30));
        TestBackend.await(() -> "30".equals(db.byId("device", awake).str("time")));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("b70002", lastCommand("861400000720004"));

        // Child 1 of ll_time_user selects the second device, the one never marked online.
        click(((ViewGroup) monitor.findViewById(R.id.ll_time_user)).getChildAt(1));
        click(monitor.findViewById(R.id.dm_tv_15));
        // For that device the setting fails with a popup and its stored time stays 0.
        TestBackend.await(() -> popupText().contains("设置失败"));
        assertEquals("0", db.byId("device", asleep).str("time"));
    }
}
