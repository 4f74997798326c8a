/*
 * Receives incoming-call broadcasts and, only while the IM account is logged in, reads the caller
 * and call type and logs that a call arrived.
 */
package com.dradera.bloodpressure.main.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;

/**
 * 来电广播接收，目前只记录日志
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {
        // 拒绝接听未登录的账号
        if (!ChatUtils.getInstance().isLoggedIn()) {
            return;
        }
        
        String from= intent.getStringExtra("from");
        String type= intent.getStringExtra("type");
        // A missing type extra is null, and "video".equals(null) is false, so it takes the else
        // branch.
        if ("video".equals(type)) {

        } else {

        }
        EMLog.d("CallReceiver", "app received a incoming call");
    }
}
