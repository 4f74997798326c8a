/*
 * Wraps Glide image loading, always bound to the application instance, for avatars, plain images
 * and GIFs that play once; a null or empty URL is handled before any request is made.
 */
package com.dradera.bloodpressure.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;

/**
 * 功能介绍：自定义Glide图片加载工具
 */
public class GlideUtils {

    /**
     * 设置圆形图片，地址为空时显示默认头像
     * @param url
     * @param imageView
     */
    public static void  setImageOne(String url, ImageView imageView){
        // An empty address shows the default head icon directly, without the circle crop; a failed
        // load of a real address falls back to the same icon, circle-cropped.
        if (url == null || url.equals("")) {
            Glide.with(BpApplication.getInstance()).load(R.drawable.icon_def_head).into(imageView);
        }else{
            Glide.with(BpApplication.getInstance()).load(url).apply(RequestOptions.circleCropTransform().error(R.drawable.icon_def_head)).into(imageView);

        }


    }

    /**
     * 设置图片
     * @param url
     * @param imageView
     */
    public static void  setImageTwo(String url, ImageView imageView){
        // Null or empty URLs do nothing, so the ImageView keeps whatever it showed before.
        if (url == null || url.equals("")) {

        }else{
            Glide.with(BpApplication.getInstance())
                    .load(url)
                    .into(imageView);
        }
    }

    public static void setImageOrGif(String url, ImageView iv_ad) {
        if (url == null || url.equals("")) {

        } else {
            Glide.with(BpApplication.getInstance()).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Only GIF results are changed, set to play one time; returning false from
                    // both callbacks lets Glide go on to put the result or the error into the
                    // target as usual.
                    if (resource instanceof GifDrawable) {
                        //获取gif资源，然后指定播放次数为1次
                        GifDrawable drawable = (GifDrawable) resource;
                        drawable.setLoopCount(1);
                    }

                    return false;
                }
            }).into(iv_ad);

        }
    }

}
