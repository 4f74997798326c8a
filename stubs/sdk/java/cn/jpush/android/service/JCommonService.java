// Stand-in for JPush's cn.jpush.android.service.JCommonService (not served here): the push service the app
// extends; with no push server it does nothing and binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
