/*
 * Sends info-level messages to Log.i; String.valueOf turns a null msg into the text null, and the
 * one-argument form uses tag CrashLog.
 */
package com.dradera.bloodpressure.utils;

import android.util.Log;

/**
 * 设备调试日志
 */
public class CrashLog {

    private static final String TAG = "CrashLog";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }
}
