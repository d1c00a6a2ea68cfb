/*
 * Callback for a subscribe request. On failure, the base class handles the error and the dialog
 * tagged "s" is closed. On success, it closes the dialog, flags the program list for refresh and
 * stores the program returned by the server. It then opens the tip screen for that program's
 * current tip, sets the result and finishes. Finally it broadcasts "plan_subscribed" locally,
 * marks the health plan as changed and starts the "local_tip" service.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.RefreshService;
import me.garsavio.Common.favor.HealthPlanManager;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.service.ServiceLauncher;

final class HealthProgramSubscribeCallback extends ToastErrorCallback {
	final HealthProgramSubscribeActivity activity;

	HealthProgramSubscribeCallback(HealthProgramSubscribeActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void operationExecutedFailed(WebOperation webOperation,
			Exception exception) {
		super.operationExecutedFailed(webOperation, exception);
		this.activity.dismissDialog("s");
	}

	@Override
	public final void operationExecutedSuccess(WebOperation webOperation,
			WebOperation.OperationResult result) {
		// Unlike the failure path, success does not call the base method.
		this.activity.dismissDialog("s");
		RefreshService.setRefresh(RefreshService.Key.HEALTH_PROGRAM_LIST);
		// The stored program must be set before routing, because the route extras are read from
		// it.
		this.activity.mProgram = (HealthProgram) result.getResponseContent();
		ActivityRouter.openWithFlags(
				this.activity,
				"garsavio://mediacenter/healthprogram_tip/",
				67108864,
				new Object[] { "hp7", this.activity.mProgram, "z6",
						this.activity.mProgram.getTitle(), "z5",
						this.activity.mProgram.getTip().getUrl() });
		// -1 is Activity.RESULT_OK, returned to the screen that opened this one for a result.
		this.activity.setResult(-1);
		this.activity.finish();
		// finish does not end this method, so the activity is still used as the Context for the
		// broadcast, the flag and the service start.
		Intent intent = new Intent();
		intent.setAction("plan_subscribed");
		LocalBroadcastManager
				.getInstance(this.activity).sendBroadcast(intent);
		HealthPlanManager.setHasChange(this.activity, true);
		ServiceLauncher
				.startService(this.activity, "local_tip");
	}
}
