/*
 * Loads the problem limit details for ProblemQueueActivity. Success passes the details to setHint
 * and hides the loading fragment. Failure shows an error text in the loading fragment.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.Context;

import me.garsavio.Common.Data.ProblemLimitDetail;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;

final class ProblemLimitCallback extends ToastErrorCallback {
    final ProblemQueueActivity activity;

    ProblemLimitCallback(ProblemQueueActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        // super is not called here, so whatever ToastErrorCallback does on failure is skipped in
        // favour of the loading fragment's error.
        this.activity.getLoadingFragment().showError("加载失败");
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // The parent's success handling runs before the hint is set and the loading view is
        // hidden.
        super.operationExecutedSuccess(operation, result);
        ProblemLimitDetail limitDetail = (ProblemLimitDetail)result.getResponseContent();
        this.activity.setHint(limitDetail);
        this.activity.getLoadingFragment().hide();
    }
}
