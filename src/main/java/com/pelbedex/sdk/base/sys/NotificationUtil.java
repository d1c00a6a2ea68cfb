package com.pelbedex.sdk.base.sys;

import android.content.Context;

import com.pelbedex.sdk.base.cache.SprCache;

/**
 * Hands out notification ids.
 */
public class NotificationUtil {
	private static final String notificationNumKey = "notificationnum";

	/**
	 * A new id above 0 on every call, counted on across restarts.
	 */
	public static final synchronized int getNotificationNum(Context context) {
		int num = SprCache.getSprInt(context, notificationNumKey, 0) + 1;
		if (num <= 0) {
			num = 1;
		}
		SprCache.saveSprInt(context, notificationNumKey, num);
		return num;
	}
}
