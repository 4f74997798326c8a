/*
 * Watches the system's per-minute time tick and starts RunService whenever it is absent from the
 * running-service list, so the service is checked about once a minute.
 */
package com.dradera.bloodpressure.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dradera.bloodpressure.BpApplication;

/**
 * 服务保活广播：收到时间广播时检查服务是否在运行，未运行则重新启动
 */
public class KeepAliveBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        //通过检测 系统被调用的 广播
        if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {

            //设定是否运行
            boolean isServiceRunning = false;

            //activity 管理器
            //查询是否运行中
            ActivityManager manager = (ActivityManager) BpApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            // Matches by fully qualified class name against every running service, with no limit
            // on how many are returned; any match marks the service alive.
            for (ActivityManager.RunningServiceInfo service : manager
                    .getRunningServices(Integer.MAX_VALUE)) {

                if ("com.dradera.bloodpressure.utils.RunService".equals(service.service
                        .getClassName())) {
                    //相符说明在运行
                    Log.i("aaaa", "--活着--");
                    isServiceRunning = true;
                }
            }

            //如果服务没有运行 则启动服务
            if (!isServiceRunning) {
                Log.i("aaaa", "--重启--");
                // An explicit intent for RunService, issued only when no match was found.
                Intent i = new Intent(context, RunService.class);
                context.startService(i);
            }

        }

    }

    private void initTimeReceiver() {
    }
}
