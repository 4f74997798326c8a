/*
 * Exercises the app's push and reminder receivers under Robolectric. push broadcasts an intent
 * with a title and a JSON extra, then drains the main looper so the receivers run before the
 * asserts. One test checks that a measuring screen reacts to a status "2" and then a status "1"
 * push by showing a reading from the backend. Another checks that an opened notification leads
 * through MainActivity to ViewHistoryReportActivity for a signed-in user, or to LoginActivity with
 * no user. The third follows RunService from boot to a reminder notification, then to its restart
 * once it is no longer listed as running.
 */
package com.dradera.bloodpressure.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.TestBackend;
import com.dradera.bloodpressure.login.LoginActivity;
import com.dradera.bloodpressure.main.MainActivity;
import com.dradera.bloodpressure.main.home.SphMeasurementActivity;
import com.dradera.bloodpressure.main.home.ViewHistoryReportActivity;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Db;
import backend.Db.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private Application app;

    @Before
    public void setUp() {
        // Called only so the backend exists before any test uses it; the returned object is not
        // kept.
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    private void push(String action, String extra) {
        app.sendBroadcast(new Intent(action).putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "血压管家")
                .putExtra("cn.jpush.android.EXTRA", extra));
        // Robolectric queues broadcast delivery on the main looper, so receivers have run only
        // after this idle.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void measurementFinishedPushShowsTheReadingOnTheMeasuringScreen() {
        // The record's id goes into the push extras; its pressures are what the screen must show
        // afterwards.
        Row record = TestBackend.get().db.insert("record", new Row().with("kind", "1").with("high_press", "152")
                .with("low_press", "96").with("heart_rate", "71").with("pjdmy", "114").with("create_time", "2019-05-01 08:00:00"));
        DeviceListInfo.List1Bean device = new DeviceListInfo.List1Bean();
        device.setFacility_number("dev1306");
        device.setFacility_imei("861306");
        DeviceListInfo item = new DeviceListInfo();
        item.setList1(new ArrayList<>(Collections.singletonList(device)));
        // Opened with an empty "id" and a device list of one entry, as the screen reads both
        // extras.
        SphMeasurementActivity screen = Robolectric.buildActivity(SphMeasurementActivity.class,
                new Intent(app, SphMeasurementActivity.class).putExtra("id", "").putExtra("item", item)).setup().get();
        final TextView high = screen.findViewById(R.id.tv_gy);

        // A status "2" push for the record must make the confirm button visible.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"status\":\"2\",\"id\":\"" + record.str("id") + "\"}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_confirm).getVisibility());
        // The status "1" push leads to the reading being fetched from the backend off the main
        // thread, so the test polls for tv_gy.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"status\":\"1\",\"id\":\"" + record.str("id") + "\"}");
        TestBackend.await(() -> "152".equals(high.getText().toString()));
        assertEquals("96", ((TextView) screen.findViewById(R.id.tv_dy)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_confirm).getVisibility());
    }

    public static class Events {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            got.add(event);
        }
    }

    @Test
    public void openedNotificationLeadsToUnlinkedReadingsOrToLogin() {
        Db db = TestBackend.get().db;
        Row user = db.insert("user", new Row().with("tel", "13800001307").with("password", "secret"));
        // A member flagged is_wglu "1" belongs to the signed-in user; the history screen later
        // receives it as the first entry of its list.
        db.insert("member", new Row().with("uid", user.str("id")).with("username", "未关联用户").with("is_wglu", "1"));
        BpApplication.getInstance().setUserId(user.str("id"));
        Events events = new Events();
        EventBus.getDefault().register(events);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"status\":\"1\",\"id\":\"7\"}");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"status\":\"1\",\"id\":\"7\"}");
        // Across the received push and the opened push for id 7, exactly one String event is
        // posted, and it ends in ",7".
        assertEquals(Collections.singletonList("血压测量完毕,7"), events.got);
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        final Intent[] next = new Intent[1];
        // The lambda stores each poll's result in next[0]; MainActivity starts the history screen
        // only after a backend reply, hence the waiting.
        TestBackend.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ViewHistoryReportActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1", ((List<MemberInfo>) next[0].getSerializableExtra("list")).get(0).getIs_wglu());

        // An empty user id counts as signed out, and a null extra must still lead to the login
        // screen.
        BpApplication.getInstance().setUserId("");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderServiceStartsOnBootRemindsOnTimeAndIsKeptAlive() throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(RunService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Waits at most 60 × 100 ms while in the last 5 s of a minute; e.g. at 57.2 s it waits
        // until the next minute starts, so "now" and the tick share a minute.
        for (int i = 0; i < 60 && System.currentTimeMillis() % 60000 > 55000; i++) {
            Thread.sleep(100); // the reminder compares minutes: don't start at a minute's end
        }
        // The current HH:mm is passed as "Time", so the reminder is due at this very minute.
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        ServiceController<RunService> service = Robolectric.buildService(RunService.class,
                new Intent(app, RunService.class).putExtra("Time", now)).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, RunService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The activity manager now lists RunService as running, so the tick must not start it
        // again, which the null check below asserts.
        shadowOf(am).setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        // Takes the first notification posted, expected to be the reminder.
        Notification remind = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("测量时间到了，请测量血压", remind.extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(app).getNextStartedService());

        service.destroy();
        // With the service destroyed and no longer listed, the next tick must start RunService
        // again.
        shadowOf(am).setServices(new ArrayList<>());
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(RunService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
