/*
 * Install service task for notify downloads. It sends its stat tasks through the notify queue.
 */
package com.pelbedex.sdk.notify.view;

import com.pelbedex.sdk.base.sys.BaseServiceTask;
import com.pelbedex.sdk.base.sys.BaseServiceTaskApkInstall;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.notify.task.NotifyTaskProcesser;

public class ServiceTaskNotifyApkInstall extends BaseServiceTaskApkInstall {

	@Override
	public boolean equalsTask(BaseServiceTask task) {
		boolean result = false;
		// A match needs the same subclass before the base comparison runs.
		if (task != null && task instanceof ServiceTaskNotifyApkInstall) {
			result = super.equalsTask(task);
		}
		return result;
	}

	@Override
	protected void sendTask(Task task) {
		NotifyTaskProcesser.tryToProcessTask(context, task);
	}

}
