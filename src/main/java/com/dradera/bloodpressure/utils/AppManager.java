/*
 * Keeps one shared list of Activity objects: callers add and remove them, and exit finishes
 * everything still listed and then empties the list.
 */
package com.dradera.bloodpressure.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理：BaseActivity 创建时登记、销毁时移除，exit 关闭全部界面
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        // ArrayList.remove drops only the first match, so an Activity added twice stays listed
        // once.
        activities.remove(activity);
    }

    /** 关闭所有界面 */
    public void exit() {
        // Looping over a copy lets finishActivity run during the loop without a
        // ConcurrentModificationException; activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
