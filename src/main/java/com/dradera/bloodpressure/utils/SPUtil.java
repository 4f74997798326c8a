/*
 * Static string read and write over one private preferences file named by BpConstant, resolved
 * through the application instance on every call.
 */
package com.dradera.bloodpressure.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.constant.BpConstant;

/**
 * 应用的 SharedPreferences 读写
 */
public class SPUtil {

    private static SharedPreferences sp() {
        return BpApplication.getInstance().getSharedPreferences(BpConstant.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void setString(String key, String value) {
        // apply writes to disk in the background, but the in-memory value is visible to getString
        // at once.
        sp().edit().putString(key, value).apply();
    }
}
