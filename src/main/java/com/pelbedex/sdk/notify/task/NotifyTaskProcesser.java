/*
 * Sends a stat task at once when the network is up and otherwise queues it. Sends run on a fresh
 * thread each, and a failed send is queued for later retry.
 */
package com.pelbedex.sdk.notify.task;

import android.content.Context;

import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.task.TaskProcesser;
import com.pelbedex.sdk.notify.data.NotifyRequest;
import com.pelbedex.sdk.tool.device.NetInfo;

public class NotifyTaskProcesser {
	
	public static final void tryToProcessTask(final Context context, final Task task) {
		if (NetInfo.isNetworkAvailable(context)) {
			new Thread() {
				@Override
				public final void run() {
					// The request body is the common notify request params followed by this task's
					// own params. A false result requeues the task.
					if (!TaskProcesser.processTask(context, task, NotifyRequest.getNotifyRequestParams(context).append(task.getTaskParams()).toString())) {
						NotifyTaskManager.addTask(context, task);
					}
				}
			}.start();
		} else {
			// With no network the task is queued without a send attempt.
			NotifyTaskManager.addTask(context, task);
		}
	}
}
