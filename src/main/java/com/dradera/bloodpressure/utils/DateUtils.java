/*
 * Parses local time text with a SimpleDateFormat made per call, returning epoch milliseconds, or 0
 * when ParseException is thrown.
 */
package com.dradera.bloodpressure.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期字符串转换
 */
public class DateUtils {

    /** "yyyy-MM-dd HH:mm:ss"（本地时间）转毫秒；无法解析时为 0 */
    public static long getString2Date(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
