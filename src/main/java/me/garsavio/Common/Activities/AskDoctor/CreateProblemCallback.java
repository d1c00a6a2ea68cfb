/*
 * Routes the user after a free problem is created from StartAskActivity. A member who gets back a
 * problemId is sent to the acceleration screen. Otherwise a returned queued problem id opens the
 * queue screen, carrying the queue flags from the response and the original problem text. Failure
 * shows a fixed toast.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.text.TextUtils;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.CreateFreeProblemOperation;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class CreateProblemCallback implements WebOperation.OperationCallback {
    final StartAskActivity activity;
    /**
     * The text the user submitted, kept so it can be passed on to the queue screen.
     */
    final String problemContent;

    CreateProblemCallback(StartAskActivity activity, String problemContent) {
        this.activity = activity;
        this.problemContent = problemContent;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        this.activity.showToast("提交失败");
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        CreateFreeProblemOperation.CreateFreeProblemResult createResult = (CreateFreeProblemOperation.CreateFreeProblemResult)result.getResponseContent();
        // Both checks must pass for this branch. A non-member with a problemId falls through to
        // the queued branch. If both ids are empty, nothing is opened and StartAskActivity stays
        // as it is.
        if(!TextUtils.isEmpty(createResult.problemId) && this.activity.isMember()) {
            ActivityLauncher.open(this.activity, ProblemAccelerateActivity.class, "f1", createResult.problemId);
        } else if(!TextUtils.isEmpty(createResult.queuedProblemId)) {
            ActivityLauncher.open(this.activity, ProblemQueueActivity.class, "hp19", createResult.queuedProblemId, "hp15", createResult.isCurrent, "hp16", createResult.isExceedLimit, "z7", this.problemContent);
        }
    }
}
