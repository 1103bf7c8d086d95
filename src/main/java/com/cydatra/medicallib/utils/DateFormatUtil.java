/*
 * Turns dates into display text: relative ages with Chinese unit suffixes, "today" or month-day
 * stamps, and 10 o'clock stamps a few days ahead. The string entry points parse with
 * SimpleDateFormat in the default time zone, print the stack trace on a parse error, and then
 * either delegate to a Date formatter or do Calendar arithmetic. StringData and StringFormatData
 * both write the static year, month and day fields below and build their result from them.
 */
package com.cydatra.medicallib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间格式化工具类
 */
public class DateFormatUtil {
    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * Computed in int arithmetic: 86,400,000 ms per day and 604,800,000 per week both fit without
     * overflow.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;
    private static final long ONE_WEEK = 7 * ONE_DAY;
    /**
     * Shared scratch state written by StringData and StringFormatData; only the most recent call's
     * values remain.
     */
    private static String m_month;
    private static String m_day;
    private static int mYear;
    private static int mMonth;
    private static int mNowDay;
    private static int mNextDay;

    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;

    public static void main(String[] args) throws ParseException {
        System.out.println(StringFormatData("2020-02-27 10:00:00", 2));
    }

    /**
     * Returns an empty string when the text does not match the pattern; otherwise the relative
     * text from format.
     */
    public static String getFormatTime(String time) {
        String formatTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date = sdf.parse(time);
            formatTime = format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * Same parse-then-delegate shape as getFormatTime, but uses second-precision fields and
     * formatToday.
     */
    public static String getTodayFormatTime(String time) {
        String formatTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(time);
            formatTime = formatToday(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * Compares calendar-day strings rather than elapsed time, so 23:59 yesterday is not "today";
     * e.g. a time of 09:15 today gives "今日 09:15", any other day gives e.g. "02-26 09:15".
     */
    public static String formatToday(Date createAt) {
        Date today = new Date();
        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formatString = todayFormat.format(today);
        String timeString = todayFormat.format(createAt);
        if (timeString.equals(formatString)) {
            SimpleDateFormat sdf = new SimpleDateFormat("今日 HH:mm");
            return sdf.format(createAt);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            return sdf.format(createAt);
        }
    }

    public static void gettime() {
        SimpleDateFormat dmyHms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 10; i++) {
            // The offset is added to the same Calendar on each pass, so the printed days are 0, 1,
            // 3, 6 … 45 days from now.
            c.add(Calendar.DAY_OF_MONTH, i);
            System.out.println(dmyHms.format(c.getTime()));
        }
    }

    /**
     * Buckets the elapsed milliseconds: under 1 min "刚刚", under 45 min minutes, under 24 h hours,
     * under 48 h "昨天", under 30 days days, under 336 days (48 weeks) months, else years. E.g. 90
     * min gives "1小时前", 40 days gives 40/30 = "1月前", 400 days gives 13 months /12 = "1年前". A
     * future date yields a negative delta and so "刚刚".
     */
    public static String format(Date createAt) {
        Date today = new Date();
        long delta = today.getTime() - createAt.getTime();
        if (delta < 1L * ONE_MINUTE) {
            toSeconds(delta);
            return "刚刚";
        }
        if (delta < 45L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        if (delta < 48L * ONE_HOUR) {
            return "昨天";
        }
        if (delta < 30L * ONE_DAY) {
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }
        if (delta < 12L * 4L * ONE_WEEK) {
            long months = toMonths(delta);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            long years = toYears(delta);
            return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }
    }

    /**
     * Each converter divides the result of the previous one, truncating at every step.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    /**
     * Months are fixed 30-day blocks and years 12 of those, i.e. 360 days.
     */
    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }

    /*获取当前日期两天后的日期，
        并且获取到它的年月日，拼接为 10 点钟的时间*/
    public static String StringData() {
        // Reads year, month and day first, then sets the day two ahead so Calendar rolls into the
        // next month or year when fields are recomputed.
        Calendar ca = Calendar.getInstance();//得到当前日期
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = ca.get(Calendar.YEAR);//获取年份
        mMonth = ca.get(Calendar.MONTH) + 1;//获取月份
        mNowDay = ca.get(Calendar.DATE);//获取当前日
        ca.set(Calendar.DATE, mNowDay + 2);
        mNextDay = ca.get(Calendar.DAY_OF_MONTH);   //获取日

        // A smaller day after adding means the month rolled over; e.g. Jan 31 becomes Feb 2, so
        // month 1 becomes 2. From Dec 31 the month reaches 13 and wraps to January of the next
        // year.
        if (mNowDay > mNextDay) {
            mMonth++;
        }
        if (mMonth > 12) {
            mMonth = 1;
            mYear++;
        }

        System.out.println("今日时间===>" + mYear + "年" + mMonth + "月" + mNowDay + "日");


        // Zero-pads month and day to two digits to match the yyyy-MM-dd layout.
        if (mMonth < 10) {
            m_month = "0" + mMonth;
        } else {
            m_month = mMonth + "";
        }

        if (mNextDay < 10) {
            m_day = "0" + mNextDay;
        } else {
            m_day = mNextDay + "";
        }

        // The hour is fixed at 10, giving e.g. "2020-03-02 10:00".
        return (mYear + "-" + m_month + "-" + m_day + " " + 10 + ":" + "00");
    }

    /*获取指定日期 num 天后的日期，
        并且获取到它的年月日，拼接为 10 点钟的时间*/
    public static String StringFormatData(String strDate, int num) {
        // Same rollover logic as StringData for an arbitrary offset; the sample in main,
        // "2020-02-27 10:00:00" with 2, lands on Feb 29 in the leap year and returns "2020-02-29
        // 10:00".
        try {
            SimpleDateFormat vSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            vSimpleDateFormat.format(new Date());
            Date getD;
            getD = vSimpleDateFormat.parse(strDate);
            Calendar ca = Calendar.getInstance();//得到当前日期
            //将日期设置给日历
            ca.setTime(getD);
            mYear = ca.get(Calendar.YEAR);//获取年份
            mMonth = ca.get(Calendar.MONTH) + 1;//获取月份
            mNowDay = ca.get(Calendar.DATE);//获取当前日

            ca.set(Calendar.DATE, mNowDay + num);
            mNextDay = ca.get(Calendar.DAY_OF_MONTH);   //获取日

            if (mNowDay > mNextDay) {
                mMonth++;
            }
            if (mMonth > 12) {
                mMonth = 1;
                mYear++;
            }

            System.out.println("今日时间===>" + mYear + "年" + mMonth + "月" + mNowDay + "日");


            if (mMonth < 10) {
                m_month = "0" + mMonth;
            } else {
                m_month = mMonth + "";
            }

            if (mNextDay < 10) {
                m_day = "0" + mNextDay;
            } else {
                m_day = mNextDay + "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return (mYear + "-" + m_month + "-" + m_day + " " + 10 + ":" + "00");
    }

    /**
     * 给时间加上几分钟
     */
    public static String getDateAfterMinute(String time, int mi) {
        // Adds mi minutes (negative subtracts) and returns only HH:mm, so "2020-02-27 23:50:00"
        // plus 20 gives "00:10" with the date change dropped; an unparsable input returns "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        System.out.println("front:" + format.format(date)); //显示输入的日期
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, mi);
        Date date1 = cal.getTime();
        System.out.println("after:" + format.format(date1));//显示更新后的日期
        return format1.format(date1);
    }

    /*
    获取指定日期五天后的日期
     */
    public static Calendar getFiveDayNextDayOfWeek(int oneDayY, int oneDayM, int oneDayD) {
        // oneDayM is passed straight into Calendar.MONTH, which is zero-based, so 1 means
        // February; the time of day comes from now. E.g. (2020, 1, 27) plus five days gives March
        // 3, 2020. The reStr values are only used for logging.
        System.out.println("oneDayY():" + oneDayY + "oneDayM==" + oneDayM + "oneDayD==" + oneDayD);
        int[] reStr = new int[3];
        Calendar ca = Calendar.getInstance();//得到当前日期
        ca.set(Calendar.YEAR, oneDayY);
        ca.set(Calendar.MONTH, oneDayM);
        ca.set(Calendar.DAY_OF_MONTH, oneDayD);
        ca.add(Calendar.DAY_OF_MONTH, 5);
        reStr[0] = ca.get(Calendar.YEAR);
        reStr[1] = ca.get(Calendar.MONTH) + 1;
        reStr[2] = ca.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println("getOneDayNextDate():" + time.format(ca.getTime()) + ":::" + ca.get(Calendar.YEAR) + ":::" + (ca.get(Calendar.MONTH) + 1) + ":::" + ca.get(Calendar.DAY_OF_MONTH));
        return ca;
    }
}
