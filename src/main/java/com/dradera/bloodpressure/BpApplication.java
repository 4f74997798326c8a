/*
 * Holds process-wide state for the app. onCreate sets the static instance and registers a
 * KeepAliveBroadcast for the system minute tick. Static fields hold the current blood-pressure and
 * ECG devices and the current family member. The instance methods read and write the logged-in
 * user id, phone and push tag through SPUtil, so these values outlive the process.
 */
package com.dradera.bloodpressure;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.dradera.bloodpressure.constant.BpConstant;
import com.dradera.bloodpressure.utils.KeepAliveBroadcast;
import com.dradera.bloodpressure.utils.SPUtil;

/**
 * 应用：保存登录用户、当前家人与设备
 */
public class BpApplication extends Application {

    private static final String TAG = "BpApplication";
    private static final String SP_JPUSH_TAG = "sp_jpush_tag";

    /**
     * Set only in onCreate, so getInstance returns null if it is called before the Application has
     * been created.
     */
    private static BpApplication instance;

    public static boolean isDebug = false;

    /** 血压设备 */
    public static String deviceId;
    public static String deviceIMEI;
    /** 心电设备 */
    public static String deviceIdecg;
    public static String deviceIMEIecg;
    /** 当前家人 */
    public static String id;
    public static String name;
    public static String myPhoto;

    public static BpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 每分钟检查测量提醒服务，未运行则拉起
        registerReceiver(new KeepAliveBroadcast(), new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /** 登录用户 id，未登录为 "" */
    public String getLoginUserId() {
        return SPUtil.getString(BpConstant.SP_KEY_USERID, "");
    }

    public String getCurrentUserId() {
        return getLoginUserId();
    }

    /**
     * A null id is stored as "", which getLoginUserId then reports the same way as a logged-out
     * user.
     */
    public void setUserId(String userId) {
        SPUtil.setString(BpConstant.SP_KEY_USERID, userId == null ? "" : userId);
    }

    public void setPhones(String phone) {
        SPUtil.setString(BpConstant.SP_PHONE, phone);
    }

    /** 推送标签：按用户 id 接收推送 */
    public void setJpushTag(String tag) {
        SPUtil.setString(SP_JPUSH_TAG, tag);
    }

    public static void logInfo(String msg) {
        // String.valueOf turns a null message into the text "null", so Log always receives a
        // non-null string.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logDebugMessage(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
