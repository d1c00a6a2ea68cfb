/*
 * Callback for a program status request on the news detail screen. A subscribed program opens the
 * tip list with its tip list URL. Any other program opens the description screen with its
 * description URL. Both screens get the program under "hp7", the URL under "z5" and the title
 * under "z6". Failures are ignored silently.
 */
package me.garsavio.Common.Activities.MediaCenter;

import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Data40.MediaCenter.HealthProgramStatus;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class HealthProgramStatusCallback implements WebOperation.OperationCallback {

    final MediaCenterNewsDetailActivity activity;

    HealthProgramStatusCallback(MediaCenterNewsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * No toast or dialog change happens on failure, so the user stays on the news screen.
     */
    @Override
    public final void operationExecutedFailed(WebOperation webOperation,
            Exception e) {
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation,
            WebOperation.OperationResult result) {
        HealthProgramStatus status = (HealthProgramStatus) result
                .getResponseContent();
        HealthProgram program = status.getProgram();
        if (status.isSubscribe()) {
            ActivityLauncher.open(this.activity, HealthProgramTipListActivity.class,
                    "hp7", program, "z5", program.getTipListUrl(), "z6",
                    program.getTitle());
        } else {
            ActivityLauncher
                    .open(this.activity, HealthProgramDescActivity.class, "hp7", program,
                            "z5", program.getDescUrl(), "z6", program.getTitle());
        }
    }
}
