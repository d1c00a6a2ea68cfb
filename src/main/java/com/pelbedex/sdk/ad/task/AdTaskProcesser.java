/*
 * Sends a task right away when the network is up and otherwise queues it in AdTaskManager for
 * later. The send runs on a new thread with the common ad request parameters followed by the
 * task's own, and a send that fails is queued too.
 */
package com.pelbedex.sdk.ad.task;

import android.content.Context;

import com.pelbedex.sdk.ad.data.AdRequest;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.task.TaskProcesser;
import com.pelbedex.sdk.tool.device.NetInfo;

public class AdTaskProcesser {
	public final static void tryToProcessTask(final Context context,
			final Task task) {
		if (NetInfo.isNetworkAvailable(context)) {
			new Thread(){
				@Override
				public final void run() {
					if (!TaskProcesser.processTask(context, task, AdRequest
							.getAdRequestParams(context).append(task.getTaskParams()).toString())) {
						AdTaskManager.addTask(context, task);
					}
				};
			}.start();

		} else {
			AdTaskManager.addTask(context, task);
		}
	}

}
