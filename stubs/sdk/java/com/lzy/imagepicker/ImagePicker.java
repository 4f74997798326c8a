// Stand-in for ImagePicker's com.lzy.imagepicker.ImagePicker (not served here): the picker's result protocol
// and its photo file names.
package com.lzy.imagepicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    /** A new file in folder named prefix + the time + suffix. */
    public static File createFile(File folder, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
        return new File(folder, prefix + time + suffix);
    }
}
