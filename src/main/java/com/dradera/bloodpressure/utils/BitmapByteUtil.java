/*
 * Turns a Bitmap into encoded bytes, either lossless PNG or JPEG stepped down in quality until it
 * fits a size limit.
 */
package com.dradera.bloodpressure.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片转字节（微信分享缩略图）
 */
public class BitmapByteUtil {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycle only after compress, since the bytes are already in output and a recycled bitmap
        // cannot be compressed.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** JPEG 压缩到不超过 maxKb（微信缩略图限 32KB） */
    public static byte[] bitmapBytes(Bitmap bmp, int maxKb) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Quality goes 100, 90 … 10, at most ten encodings; with maxKb 32 the limit is 32768
        // bytes, and a result still larger at 10 is returned anyway.
        while (output.size() > maxKb * 1024 && quality > 10) {
            output.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        return output.toByteArray();
    }
}
