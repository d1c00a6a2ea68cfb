package com.pelbedex.sdk.base.task;

import android.content.Context;

import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.net.HttpUtil;

import org.apache.http.HttpStatus;

/**
 * Sends a task to its URL.
 */
public class TaskProcesser {
	/**
	 * POSTs params as they are to the task's URL; true when the server answered 200. A task whose
	 * URL is no http URL can never be sent and counts as done.
	 */
	public static final boolean processTask(Context context, Task task, String params) {
		if (task == null || !Util.isStringBeHttpUrl(task.getUrl())) {
			return true;
		}
		return HttpUtil.postString(context, null, task.getUrl(), params) == HttpStatus.SC_OK;
	}
}
