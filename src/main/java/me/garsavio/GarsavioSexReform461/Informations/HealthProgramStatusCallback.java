/*
 * Opens a health program screen once its subscription status arrives: subscribers go to the
 * program's tip list, others to its description page. Both cases pass the same program object and
 * title; only the target activity and URL differ. Failures are ignored, leaving the user on the
 * news page.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import me.garsavio.Common.Activities.MediaCenter.HealthProgramDescActivity;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramTipListActivity;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Data40.MediaCenter.HealthProgramStatus;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class HealthProgramStatusCallback implements WebOperation.OperationCallback {
    final NewsDetailActivity activity;

    HealthProgramStatusCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedFailed(WebOperation operation, Exception exc) {
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult operationResult) {
        HealthProgramStatus healthProgramStatus = (HealthProgramStatus) operationResult.getResponseContent();
        HealthProgram program = healthProgramStatus.getProgram();
        if (healthProgramStatus.isSubscribe()) {
            // Extras are given as key/value pairs; the "z5" value is the tip list URL here and the
            // description URL in the other branch.
            ActivityLauncher.open(this.activity, HealthProgramTipListActivity.class, "hp7", program, "z5", program.getTipListUrl(), "z6", program.getTitle());
        } else {
            ActivityLauncher.open(this.activity, HealthProgramDescActivity.class, "hp7", program, "z5", program.getDescUrl(), "z6", program.getTitle());
        }
    }
}
