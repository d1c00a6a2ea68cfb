/*
 * Holds the single shared listener and starts fetching. It sends ServiceTaskGetNotify once right
 * away, then replaces any earlier alarm for that task.
 */
package com.pelbedex.sdk.notify.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbedex.sdk.base.sys.BaseService;
import com.pelbedex.sdk.notify.data.NotifyListener;

public class NotifyManager {
	private static NotifyListener listener = null;

	public static final NotifyListener getNotifyListener(){
		return listener;
	}
	public static final void setNotifyContentListener(NotifyListener l) {
		listener = l;
	}

	public static final synchronized void startShowNotify(Context context,
			boolean isIntervalRepeat, long intervalMillis) {
		BaseService.sendIntent(context, new Bundle(), ServiceTaskGetNotify.class);
		//注册定时器，固定每2小时触发一次
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent triggerService = BaseService.getIntentToService(context,
				new Bundle(), ServiceTaskGetNotify.class);
		PendingIntent alarmIntent = PendingIntent.getService(context,
				0, triggerService,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// Cancelling first means that a call with isIntervalRepeat false also stops an earlier
		// repeating schedule.
		alarm.cancel(alarmIntent);
		if (isIntervalRepeat) {
			// The first trigger comes 7200000 ms (2 hours) from now and then repeats every 2
			// hours, waking the device.
			alarm.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + 7200000L,
					7200000L, alarmIntent);
		}
	}
}
