/*
 * Handles JPush broadcasts: it logs every extra, parses the push's JSON extra into MyJpushUserInfo
 * and reposts measurement results on EventBus, and when a notification is opened it sends the user
 * to the main screen or to login. The parse in getInfo runs for each action except a notification
 * being opened, and the action chain only logs for the other known actions. Results reach the rest
 * of the app as plain String events, so subscribers must accept String.
 */
package com.dradera.bloodpressure.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.login.LoginActivity;
import com.dradera.bloodpressure.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能介绍：接收推送广播（直接在这里处理不调用外抛的接口）
 */
public class MyJpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Assumes the intent carries extras; every key and value is logged.
        for (String key : bundle.keySet()) {
            BpApplication.logInfo("MyJpushReceiver     Key=" + key + ", content=" + bundle.get(key));
        }

        String strTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String strAlert = bundle.getString("cn.jpush.android.ALERT");
        String strExtra = bundle.getString("cn.jpush.android.EXTRA");
        String strMessage = bundle.getString("cn.jpush.android.MESSAGE");
        BpApplication.logInfo("MyJpushReceiver    --strTitle:" + strTitle + "----strExtra:" + strExtra
                + "----strAlert:" + strAlert + "----strMessage:" + strMessage);

        // Runs before the action is checked, for every action but the opening of a notification,
        // whose push was already handled when it arrived. An intent without the extra makes
        // fromJson return null and ends in getInfo's catch block.
        if (!"cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            getInfo(context, strExtra);
        }

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            BpApplication.logInfo("MyJpushReceiver    JPush 用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            BpApplication.logInfo("MyJpushReceiver    接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            BpApplication.logInfo("MyJpushReceiver    接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            BpApplication.logInfo("MyJpushReceiver    用户点击打开了通知");

            //已有用户进入主页，否则进入登录页
            if (!TextUtils.isEmpty(BpApplication.getInstance().getLoginUserId())) {
                Intent i = new Intent(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
               i.putExtra("eventData","进入未关联用户");

                context.startActivity(i);
            } else {
                Intent i = new Intent(context, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else {
            BpApplication.logInfo("MyJpushReceiver    Unhandled intent - " + intent.getAction());
        }


    }


    private void getInfo(Context context, String strExtra) {
        //解析推送消息
        Gson gson = new Gson();

        try {
            MyJpushUserInfo userInfo = gson.fromJson(strExtra, MyJpushUserInfo.class);
            BpApplication.logInfo("MyJpushReceiver    --状态:--" + userInfo.getStatus());


            // Status "1" posts "血压测量完毕," plus the id and "2" posts "心电测量完毕," plus the id, e.g.
            // status "2" with id 7 gives "心电测量完毕,7"; other statuses post nothing, and a null
            // status throws inside the try and is only logged.
            switch (userInfo.getStatus()) {
                case "1":
                    //血压
                    EventBus.getDefault().post("血压测量完毕," + userInfo.getId());
                    break;
                case "2":
                    //心电
                    EventBus.getDefault().post("心电测量完毕," + userInfo.getId());
                    break;

                default:

                    break;

            }

        } catch (Exception e) {
            BpApplication.logInfo("信息解析失败");
        }


    }


}
