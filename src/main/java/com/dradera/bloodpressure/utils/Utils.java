/*
 * Static helpers. dp-to-px uses the system display density, existSDCard checks that external
 * storage is mounted, and two methods encode a file's bytes or a bitmap compressed as JPEG to
 * Base64. readBitmapFromFileDescriptor decodes an image from a content Uri, which can then be
 * passed to bitmaptoString.
 */
package com.dradera.bloodpressure.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 尺寸换算、文件与图片转 Base64
 */
public class Utils {

    /** 按系统屏幕密度换算，不需要 Activity（可用于静态字段） */
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 文件内容的 Base64；读取失败为 "" */
    public static String fileToBase64(File file) {
        // Reads in 8 KB chunks into memory, so the whole file and its Base64 text are held at
        // once.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP keeps the encoded text on one line with no line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /** 读取失败为 null */
    public static Bitmap readBitmapFromFileDescriptor(ContentResolver resolver, Uri uri) {
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r")) {
            // Null comes back both when no descriptor is opened and when decoding fails, so
            // callers must check for null. Try-with-resources closes the descriptor after
            // decoding.
            return pfd == null ? null : BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** JPEG 的 Base64 */
    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the least lossy JPEG setting. JPEG has no alpha, so transparent pixels
        // are not kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
