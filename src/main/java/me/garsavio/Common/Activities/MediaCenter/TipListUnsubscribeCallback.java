/*
 * Callback for an unsubscribe request from the tip list screen; failures go only to the base
 * class. On success, it flags the program list for refresh and routes to the program list with the
 * program, title and description URL. It then finishes, marks the health plan as changed and
 * starts the "local_tip" service. For isJianFei programs, it also clears UserProfilePrefs data.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.Context;

import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.RefreshService;
import me.garsavio.Common.favor.HealthPlanManager;
import me.garsavio.Common.favor.UserProfilePrefs;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.service.ServiceLauncher;

final class TipListUnsubscribeCallback extends ToastErrorCallback {
    final HealthProgramTipListActivity activity;

    TipListUnsubscribeCallback(HealthProgramTipListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
	public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult result) {
        // The base method runs first, before navigation.
        super.operationExecutedSuccess(webOperation, result);
        RefreshService.setRefresh(RefreshService.Key.HEALTH_PROGRAM_LIST);
        ActivityRouter.openWithFlags(this.activity, "garsavio://mediacenter/healthprogram_list/",
                67108864, "hp7", this.activity.mProgram, "z6", this.activity.mProgram.getTitle(), "z5",
                this.activity.mProgram.getDescUrl());
        // After finish, the activity is still used as the Context for the calls that follow.
        this.activity.finish();
        HealthPlanManager.setHasChange(this.activity, true);
        ServiceLauncher.startService(this.activity, "local_tip");
        if (this.activity.mProgram.isJianFei()) {
            UserProfilePrefs.clearData(this.activity);
        }
    }
}
