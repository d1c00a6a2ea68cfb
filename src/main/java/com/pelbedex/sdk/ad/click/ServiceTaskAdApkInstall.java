/*
 * Install task for ad downloads whose report tasks go to AdTaskProcesser.
 */
package com.pelbedex.sdk.ad.click;

import com.pelbedex.sdk.ad.task.AdTaskProcesser;
import com.pelbedex.sdk.base.sys.BaseServiceTask;
import com.pelbedex.sdk.base.sys.BaseServiceTaskApkInstall;
import com.pelbedex.sdk.base.task.Task;

public class ServiceTaskAdApkInstall extends BaseServiceTaskApkInstall {
	
	@Override
	public boolean equalsTask(BaseServiceTask task) {
		if (task == null || !(task instanceof ServiceTaskAdApkInstall)) {
			return false;
		}
		
		return super.equalsTask(task);
	}

	@Override
	protected void sendTask(Task task) {
		AdTaskProcesser.tryToProcessTask(context, task);
	}
}
