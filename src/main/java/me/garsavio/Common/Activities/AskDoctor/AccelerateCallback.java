/*
 * Handles the result of a free acceleration request made from ProblemQueueActivity. On failure it
 * shows a toast; on success it opens the detail screen for the accelerated problem and closes the
 * queue screen.
 */
package me.garsavio.Common.Activities.AskDoctor;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.QueuedProblemAccelerateOperation;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class AccelerateCallback implements WebOperation.OperationCallback {
    final ProblemQueueActivity activity;

    AccelerateCallback(ProblemQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        // A null exception gets a fixed failure message; otherwise the exception's toString text
        // is shown.
        if(exception == null) {
            this.activity.showToast("免费加速失败");
        } else {
            this.activity.showToast(exception.toString());
        }

    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        QueuedProblemAccelerateOperation.QueuedProblemAccelerateResult accelerateResult = (QueuedProblemAccelerateOperation.QueuedProblemAccelerateResult) result.getResponseContent();
        // The problem id comes from the accelerate result. The detail screen gets that id under
        // key f1 and the value 1 under h0.
        ActivityLauncher.open(this.activity, MineProblemDetailActivity.class, "f1", accelerateResult.problemId, "h0", 1);
        // Finishing removes the queue screen, so going back from the detail screen does not land
        // on it.
        this.activity.finish();
    }
}
