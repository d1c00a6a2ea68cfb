/*
 * Handles the result of the launch request sent by LaunchRequestManager. On failure it starts a
 * delayed retry through RetryPostRunnable while the manager's request count is below 2, and
 * otherwise tears down the manager's scheduler. On success it can force a fresh daily request, may
 * store a server flag in preferences, and serializes the index image list to a private file that
 * getIndexImageUrls reads back.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetLaunchRequestOperation;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;

final class LaunchRequestCallback implements WebOperation.OperationCallback{
	final LaunchRequestManager requestManager;
	
	LaunchRequestCallback(LaunchRequestManager manager) {
		this.requestManager = manager;
	}

	@Override
	public final void operationExecutedFailed(WebOperation operation,
			Exception exception) {
		Thread thread = new Thread(new RetryPostRunnable(this));
		// The count is raised by LaunchRetryRunnable before each retry. Trace: the first attempt
		// fails at 0 and is retried at 1, that fails and is retried at 2, and a third failure
		// destroys the scheduler, so there are at most three attempts.
		if (requestManager.mRequestCount < 2) {
			thread.start();
		} else {
			// Nulling the field lets getScheduler build a new sender if startLaunchRequest is
			// called again.
			requestManager.mScheduler.destroy();
			requestManager.mScheduler = null;
		}
	}
	@Override
	public final void operationExecutedSuccess(WebOperation operation,
			WebOperation.OperationResult opResult) {
		GetLaunchRequestOperation.LaunchRequestData data = (GetLaunchRequestOperation.LaunchRequestData) opResult
				.getResponseContent();
		// A response with no parsed data is treated as a failure, so it also counts toward the
		// retry limit.
		if (data==null) {
			operationExecutedFailed(operation, null);
		} else {
			if (data.isForceDailyRequest()) {
				DailyRequestManager.getInstance(requestManager.mContext)
						.getNewDailyRequest(true);
			}
			// The server value is written under key p8 only while the app's own isVipEnabled
			// reports false.
			if(!GarsavioApp.getInstance().isVipEnabled()) {
			    PreferenceUtil.set(requestManager.mContext, "p8", data.isVipEnabled());
			}
			
			//写入save文件
			FileOutputStream fos = null;
			try {
				fos = requestManager.mContext.openFileOutput(LaunchRequestManager.INDEX_IMAGE_LIST_FILE,Context.MODE_PRIVATE);
				// The list is written as a single serialized object and read back by one matching
				// readObject, so its element type has to stay Serializable.
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(data.getIndexImages());
				oos.close();
			}catch (Exception e){
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			requestManager.mScheduler.destroy();
			requestManager.mScheduler = null;
		}
	}

}
