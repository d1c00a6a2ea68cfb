/*
 * Packs today's year-since-1900, zero-based month and day into one int.
 */
package me.garsavio.Common.Utility;

import java.util.Date;

public final class IntDateUtils {

	public static int getDateToday() {
		Date date = new Date();
		return (date.getYear() * 10000 + date.getMonth() * 100) + date.getDate();
	}
}
