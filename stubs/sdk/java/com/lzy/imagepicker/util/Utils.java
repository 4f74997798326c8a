// Stand-in for ImagePicker's com.lzy.imagepicker.util.Utils (not served here).
package com.lzy.imagepicker.util;

import android.os.Environment;

public class Utils {
    /** Whether external storage is mounted. */
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
