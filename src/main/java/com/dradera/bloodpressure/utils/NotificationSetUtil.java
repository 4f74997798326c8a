/*
 * Runs a notification check before continuing: when notifications are on, onNext is called at once
 * with no dialog; otherwise a two-button dialog decides.
 */
package com.dradera.bloodpressure.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 测量前的通知设置步骤：通知已开启直接 onNext；未开启时询问，"去设置" 打开设置页，"跳过" 继续 onNext
 */
public class NotificationSetUtil {

    public interface OnNextLitener {
        void onNext();
    }

    public static void OpenNotificationSetting(final Activity activity, final OnNextLitener listener) {
        if (NotificationEnabled.isNotificationEnabled(activity)) {
            listener.onNext();
            return;
        }
        // The dialog is cancelable by default, so backing out runs neither button and onNext is
        // not called.
        new AlertDialog.Builder(activity)
                .setTitle("通知权限")
                .setMessage("测量结果通过通知提醒，是否去开启通知？")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opening settings does not call onNext, so the flow stops here until the
                        // caller starts it again.
                        NotificationEnabled.gotoSet(activity);
                    }
                })
                .setNegativeButton("跳过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNext();
                    }
                })
                .show();
    }
}
