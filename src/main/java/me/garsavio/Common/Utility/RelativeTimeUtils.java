/*
 * Turns timestamps into short relative labels such as minutes or days ago, formats dates and
 * hours, and counts the days left until an expiry date. Formatters are kept either per thread
 * through the ThreadLocal subclasses or as shared static instances locked with synchronized
 * blocks, because SimpleDateFormat holds mutable state while formatting. The Context-based methods
 * take their wording from string resources, while getDisplayedTimestamp returns fixed Chinese
 * text.
 */
package me.garsavio.Common.Utility;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * 和时间日期相关的辅助类
 * 
 */
public final class RelativeTimeUtils {
    private static final long ONE_MINUTE = 60 * 1000;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;
    /**
     * Month and year are fixed spans of 30 and 365 days, so bucket edges ignore real calendar
     * lengths.
     */
    private static final long ONE_MONTH = 30 * ONE_DAY;
    private static final long ONE_YEAR = 365 * ONE_DAY;

    private static ThreadLocal<SimpleDateFormat> SDF_MM_DD = new MmDdFormatThreadLocal();

    private static ThreadLocal<SimpleDateFormat> SDF_MM_DD_YYYY = new MmDdYyyyFormatThreadLocal();

    /**
     * Parses a yyyy/MM/dd date and returns whole days from today to it, counting today itself:
     * today gives 1, tomorrow 2, yesterday 0. Unparseable input is logged and gives 0.
     */
    public static int calculateLastDays(final String validityDateTime) {
        long iLastDay;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date validTime = sdf.parse(validityDateTime);
            // Formatting and reparsing today drops the time of day, so both dates sit at midnight
            // and the difference divides into whole days.
            Date today = sdf.parse(sdf.format(new Date()));
            long diff = validTime.getTime() - today.getTime();
            iLastDay = (diff / (1000 * 60 * 60 * 24) + 1);
        } catch (Exception e) {
        		Logger.debug(e);
            iLastDay = 0;
        }
        return (int) iLastDay;
    }

    /**
     * 得到当前时间
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 根据时间差计算时间在屏幕上的显示形式
     * 
     * @param currentTime
     *            当前时间
     * @param timestamp
     *            要显示的时间
     */
    public static String getDisplayedTimestamp(long currentTime, long timestamp) {
        // Buckets the elapsed time by integer division: 90 minutes gives 1小时前 and 10 days gives
        // 1周前; from 30 days it shows MM/dd and from 365 days MM/dd/yyyy. A future timestamp gives
        // a negative duration and so shows 刚刚.
        long duration = currentTime - timestamp;

        if (duration < ONE_MINUTE) { // 显示为“刚刚”
            return "刚刚";
        } else if (duration < ONE_HOUR) {
            return duration / ONE_MINUTE + "分钟前"; // 显示几分钟前
        } else if (duration < ONE_DAY) {
            return duration / ONE_HOUR + "小时前"; // 显示几小时前
        } else if (duration < ONE_WEEK) {
            return duration / ONE_DAY + "天前"; // 显示几天前
        } else if (duration < ONE_MONTH) {
            return duration / ONE_WEEK + "周前"; // 显示几周前
        } else if (duration < ONE_YEAR) {
            return getTimestampMMdd(timestamp); // 显示日期
        } else {
            return getTimestampMmDdYyyy(timestamp);
        }
    }

    public static String getTimestampMmDdYyyy(long date) {
        return SDF_MM_DD_YYYY.get().format(new Date(date));
    }

    public static String getTimestampMMdd(long date) {
        return SDF_MM_DD.get().format(new Date(date));
    }

    public static String getTodayYYYYMMDD() {
        // Uses the calling thread's own formatter, so concurrent callers need no lock.
        return SDF_YYYY_MM_DD.get().format(new Date(getCurrentTimeMillis()));
    }

    private static ThreadLocal<SimpleDateFormat> SDF_YYYY_MM_DD = new YyyyMmDdFormatThreadLocal();

    /**
     * The shared instances below are used only inside a synchronized block on the instance itself.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final SimpleDateFormat formatForHour = new SimpleDateFormat("HH");

    /**
     * 获取给定时间的小时
     */
    public static String getHourOfSystemTime(Date date) {
        synchronized (formatForHour) {
            return formatForHour.format(date);
        }
    }

    /**
     * Uses the same second-based buckets as getRelativeTimeRepresentation up to three days; from
     * then until 365 days it shows MM-dd and beyond that yyyy-MM-dd, each from a new formatter so
     * no lock is needed. For example 7200 seconds ago fills hours_ago with 2.
     */
    public static String getRelativeDateRepresentation(Context context, Date date) {
        Date now = new Date();
        StringBuilder sb = new StringBuilder();
        synchronized (format) {
            sb.append(format.format(now)).append(" ").append(format.format(date));
        }

        // Elapsed whole seconds; a future date gives a negative value and therefore the just-now
        // text.
        long ago = (now.getTime() - date.getTime()) / 1000;

        if (ago < 60) {
            return context.getString(R.string.just_now);
        } else if (ago < 3600) { // minutes
            return String.format(context.getString(R.string.minutes_ago), ago / 60);
        } else if (ago < 3600 * 24) { // hours
            return String.format(context.getString(R.string.hours_ago), ago / 3600);
        } else if (ago < 3600 * 24 * 3) { // days
            // Two divisions floor to whole days, so 50 hours ago reports 2.
            return String.format(context.getString(R.string.days_ago), ago / 3600 / 24);
        } else if (ago < 3600 * 24 * 365) { // months
            return new SimpleDateFormat("MM-dd").format(date);
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
    }

    /**
     * Matches getRelativeDateRepresentation for the first three days, but older dates fall back to
     * the full yyyy-MM-dd HH:mm:ss stamp from the shared formatter.
     */
    public static String getRelativeTimeRepresentation(Context context, Date date) {
        Date now = new Date();
        StringBuilder sb = new StringBuilder();
        synchronized (format) {
            sb.append(format.format(now)).append(" ").append(format.format(date));
        }

        long ago = (now.getTime() - date.getTime()) / 1000;

        if (ago < 60) {
            return context.getString(R.string.just_now);
        } else if (ago < 3600) { // minutes
            return String.format(context.getString(R.string.minutes_ago), ago / 60);
        } else if (ago < 3600 * 24) { // hours
            return String.format(context.getString(R.string.hours_ago), ago / 3600);
        } else if (ago < 3600 * 24 * 3) { // days
            return String.format(context.getString(R.string.days_ago), ago / 3600 / 24);
        } else {
            // The shared formatter is used again here, so it needs the same lock.
            synchronized (format) {
                return format.format(date);
            }
        }
    }
}
