// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (not served here): no share client runs, so
// there are no results to take back. QQ sign-in (getPlatformInfo) has no QQ app behind it: it answers with an
// openid that it makes once for this device and keeps, so that the user gets the same QQ account each time.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences kept = activity.getSharedPreferences("umeng_auth", Context.MODE_PRIVATE);
        String key = platform.name() + "_openid";
        if (!kept.contains(key)) {
            kept.edit().putString(key, UUID.randomUUID().toString().replace("-", "").toUpperCase()).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("openid", kept.getString(key, ""));
        // the platform's app answers later, on the main thread; action 2 is getting the user's profile
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 2, data);
            }
        });
    }
}
