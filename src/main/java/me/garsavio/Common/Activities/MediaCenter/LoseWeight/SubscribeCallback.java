/*
 * Handles the reply to the subscribe request. Failure clears the progress dialog and shows a
 * toast. Success marks the health program list for refresh, replaces the activity's program with
 * the server's copy and finishes with RESULT_OK. It then opens the tip screen with that program,
 * its title and its tip URL. Last, it flags the health plan as changed, starts the local_tip
 * service and turns on the short-news push setting.
 */
package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import me.garsavio.Common.Activities.MediaCenter.HealthProgramTipActivity;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.DataManager.AppSettingsManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.RefreshService;
import me.garsavio.Common.favor.HealthPlanManager;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.service.ServiceLauncher;

final class SubscribeCallback implements WebOperation.OperationCallback {
    final LoseWeightSubscribeActivity activity;

    SubscribeCallback(LoseWeightSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception e) {
        activity.dismissProgressDialog();
        activity.showToast("订阅失败");
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        activity.dismissProgressDialog();
        RefreshService.setRefresh(RefreshService.Key.HEALTH_PROGRAM_LIST);
        // Must come before the launch below, which reads the title and the tip URL from the
        // returned program.
        activity.mProgram = (HealthProgram) result.getResponseContent();
        activity.showToast("订阅成功");
        activity.setResult(-1);
        activity.finish();

        ActivityLauncher.open(activity, HealthProgramTipActivity.class, "hp7", activity.mProgram, "z6", activity.mProgram.getTitle(),
                "z5", activity.mProgram.getTip().getUrl());

        HealthPlanManager.setHasChange(activity, true);
        ServiceLauncher.startService(activity, "local_tip");
        AppSettingsManager.getDeviceSetting(activity.getApplicationContext()).setIsRevShortNewsPush(true);
    }
}
