// Stand-in for Umeng's com.umeng.socialize.UMAuthListener (not served here): the answer to a sign-in through a
// platform's app.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);
}
