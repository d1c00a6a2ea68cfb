/*
 * Handles the server reply to a free problem submitted from SearchResultActivity40. A failure only
 * shows a toast. A success chooses the next screen from the reply: members with a created problem
 * id go to the accelerate screen, while a queued problem id opens the queue screen with its
 * current and over-limit flags and the activity's search key.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.text.TextUtils;

import me.garsavio.Common.Activities.AskDoctor.ProblemAccelerateActivity;
import me.garsavio.Common.Activities.AskDoctor.ProblemQueueActivity;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.CreateFreeProblemOperation;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class ProblemSubmitCallback implements WebOperation.OperationCallback {
    final SearchResultActivity40 activity;

    ProblemSubmitCallback(SearchResultActivity40 activity) {
        this.activity = activity;
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedFailed(WebOperation operation, Exception e) {
        this.activity.showToast("提交失败");
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        CreateFreeProblemOperation.CreateFreeProblemResult res = (CreateFreeProblemOperation.CreateFreeProblemResult)result.getResponseContent();
        // A non-member with a problemId falls through to the queued check, and if neither id is
        // set, nothing opens.
        if (!TextUtils.isEmpty(res.problemId) && this.activity.isMember()) {
            ActivityLauncher.open(this.activity, ProblemAccelerateActivity.class, "f1", res.problemId);
        } else if (!TextUtils.isEmpty(res.queuedProblemId)) {
            ActivityLauncher.open(this.activity, ProblemQueueActivity.class, "hp19", res.queuedProblemId, "hp15", Integer.valueOf(res.isCurrent), "hp16", Integer.valueOf(res.isExceedLimit), "z7", this.activity.mSearchKey);
        }
    }
}
