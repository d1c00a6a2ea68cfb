/*
 * Handles the result of creating a free problem from StartAskActivityReform461, with
 * acceleratedStatus choosing the next screen. "na" and "ra" both open MineProblemDetailActivity361
 * with problemId, and "l" opens ProblemQueueActivity with queuedProblemId and sourceTag. Any other
 * value is reported as a failed submission.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.content.Intent;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.ProblemQueueActivity;
import me.garsavio.Common.Activities.AskDoctor.MineProblemDetailActivity361;
import me.garsavio.Common.Activities.AskDoctor.ProblemHistoryTabActivity;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.CreateFreeProblemOperation;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class StartAskCreateProblemCallback implements WebOperation.OperationCallback {
    final StartAskActivityReform461 activity;
    final String sourceTag;

    StartAskCreateProblemCallback(StartAskActivityReform461 activity, String sourceTag) {
        this.activity = activity;
        this.sourceTag = sourceTag;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        activity.showToast("提交失败");
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        CreateFreeProblemOperation.CreateFreeProblemResult data = (CreateFreeProblemOperation.CreateFreeProblemResult) result.getResponseContent();
        Intent intent;
        if ("na".equals(data.acceleratedStatus)) {
            intent = ActivityLauncher.buildIntent(activity, MineProblemDetailActivity361.class, "f1", data.problemId, "h0", 1);
        } else if ("ra".equals(data.acceleratedStatus)) {
            intent = ActivityLauncher.buildIntent(activity, MineProblemDetailActivity361.class, "f1", data.problemId, "h0", 1);
        } else {
            // Unknown statuses, including null, reach this check false and so toast the failure
            // and open nothing.
            if (!"l".equals(data.acceleratedStatus)) {
                operationExecutedFailed(operation, null);
                return;
            }
            intent = ActivityLauncher.buildIntent(activity, ProblemQueueActivity.class, "hp19", data.queuedProblemId, "z7", sourceTag);
        }
        // The order matters: the main activity is brought back with FLAG_ACTIVITY_CLEAR_TOP, the
        // history tab opens over it, and the chosen detail or queue screen starts last, so it ends
        // on top with history beneath it.
        ActivityLauncher.openWithFlags(activity, Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivityReform461.class, "f0", 1);
        ActivityLauncher.open(activity, ProblemHistoryTabActivity.class);
        activity.startActivity(intent);
    }
}
