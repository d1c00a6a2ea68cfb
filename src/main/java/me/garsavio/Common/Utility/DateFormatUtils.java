/*
 * Gives today's date as a yyyyMMdd string, or as an int packing Date's year-since-1900, zero-based
 * month and day.
 */
package me.garsavio.Common.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatUtils {

    public static String getDateToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date());
    }

    public static int getIntDateToday() {
	  Date date = new Date();
	  return (date.getYear() * 10000 + date.getMonth() * 100) + date.getDate();
    }
}
