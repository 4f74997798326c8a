/*
 * Static date helpers: two formatters with fixed patterns, and an age in whole years measured
 * against the device's current calendar.
 */
package com.dradera.bloodpressure.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与年龄计算
 */
public class TimeFormatUtils {

    public static String getDateTimeStr(Date date) {
        // A new SimpleDateFormat is made per call because the class is not thread-safe.
        // Locale.CHINA makes the output independent of the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String getDateStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** 周岁：今年的生日未到则减一 */
    public static int getAgeFromBirthTime(Date birth) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH), bornMonth = born.get(Calendar.MONTH);
        // Example: a birth day on the 15th of month 5, checked on the 14th of month 5 twenty-four
        // years later, drops the year difference from 24 to 23. On the 15th it stays 24.
        if (nowMonth < bornMonth || (nowMonth == bornMonth && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
