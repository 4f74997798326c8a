// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA (not served here): the platforms the app
// shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA
}
