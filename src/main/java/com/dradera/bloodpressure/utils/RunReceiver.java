/*
 * Starts RunService with the receiving context whenever this receiver gets a broadcast, whatever
 * that broadcast's content is.
 */
package com.dradera.bloodpressure.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RunReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context,RunService.class);
        context.startService(service);
    }
}
