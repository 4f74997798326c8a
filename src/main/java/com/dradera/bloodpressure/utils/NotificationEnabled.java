/*
 * Checks the app-wide notification switch through NotificationManagerCompat and opens the system
 * page where it can be changed.
 */
package com.dradera.bloodpressure.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限：是否开启、跳转到本应用的通知设置
 */
public class NotificationEnabled {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void gotoSet(Activity activity) {
        Intent intent;
        // Android O and later open this app's notification page via the package extra; older
        // versions open the app details page from a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        // Returns at once; the user's choice is not reported back here.
        activity.startActivity(intent);
    }
}
