/*
 * Keeps a once-a-day reminder running in the background. The receiver registered in onCreate wakes
 * on each system time tick, formats the current time as "HH:mm" and calls remind when that matches
 * the stored time. onStartCommand sets the time from the "Time" extra, or from the "stime"
 * preferences when the service starts without that extra, so each start call can replace it.
 * onDestroy unregisters the same receiver.
 */
package com.dradera.bloodpressure.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.dradera.bloodpressure.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 测量提醒服务：每分钟（ACTION_TIME_TICK）比较当前时间与提醒时间 "HH:mm"，到点发通知。
 * 提醒时间取 extra "Time"，没有时（由 KeepAliveBroadcast/RunReceiver 重启）取偏好 "stime"/"time"。
 * BpApplication 登记的 KeepAliveBroadcast 在服务未运行时一分钟内将其拉起。
 */
public class RunService extends Service {

    private static final String CHANNEL_ID = "remind";

    /**
     * Empty until onStartCommand runs, and an empty value turns every tick into a no-op.
     */
    private String time = "";

    private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new formatter is built on each tick. Time ticks arrive once per minute and "HH:mm"
            // matches for only one minute, so a stored "08:30" fires on a single tick and gives
            // one notification per matching minute.
            String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
            if (!TextUtils.isEmpty(time) && time.equals(now)) {
                remind();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("Time")) {
            time = intent.getStringExtra("Time");
        } else {
            time = getSharedPreferences("stime", 0).getString("time", "");
        }
        // START_STICKY lets the system recreate the service after it is killed. The restart passes
        // a null intent, which the null check above sends to the preferences fallback.
        return START_STICKY;
    }

    private void remind() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8.0. Creating one again with the same id does not
            // add a second channel, so doing it on every reminder is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "测量提醒", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("测量时间到了，请测量血压")
                .setAutoCancel(true);
        // The fixed id 1 makes a new reminder replace one still showing instead of stacking.
        manager.notify(1, builder.build());
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(tickReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
