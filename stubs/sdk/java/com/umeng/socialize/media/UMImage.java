// Stand-in for Umeng share's com.umeng.socialize.media.UMImage (not served here): a share thumbnail, from a
// resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Object source;

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }
}
