/*
 * Each helper parses a server time string and reformats it. Any failure, null input included,
 * returns "", so callers never see an exception. A new SimpleDateFormat is made for each call
 * because that class is not thread-safe.
 */
package com.cydatra.medicallib.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 服务器时间（yyyy-MM-dd HH:mm:ss）的显示格式
 */
public class DateUtil {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Date parse(String time) throws ParseException {
        // Only the pattern's length is read from the start of the text, so the seconds in
        // "2020-03-08 14:30:15" are ignored, while a date with no time fails to parse.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
    }

    private static String format(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(parse(time));
        } catch (Exception e) {
            return "";
        }
    }

    /** 月日，如 03月08日 */
    public static String getmd(String time) {
        return format(time, "MM月dd日");
    }

    /** 时分，如 14:30 */
    public static String getHm(String time) {
        return format(time, "HH:mm");
    }

    /** 星期，如 周一 */
    public static String getWeekDayStr(String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse(time));
            // Calendar numbers Sunday 1 to Saturday 7, hence the -1 to index a Sunday-first array.
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    /** 年月日 时分，如 2020年03月08日 14:30 */
    public static String getYm(Context context, String time) {
        return format(time, "yyyy年MM月dd日 HH:mm");
    }

    /** 年月日：毫秒时间戳或日期时间字符串，如 2020-03-08 */
    public static String getFormatYmd(String time) {
        try {
            // A string of only digits is taken as epoch milliseconds; anything else has its
            // leading date parsed.
            Date date = time.matches("\\d+") ? new Date(Long.parseLong(time))
                    : new SimpleDateFormat("yyyy-MM-dd").parse(time);
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            return "";
        }
    }
}
