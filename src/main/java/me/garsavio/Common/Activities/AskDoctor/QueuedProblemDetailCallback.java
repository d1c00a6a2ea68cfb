/*
 * Passes the queued problem detail from the response straight to ProblemQueueActivity.renderView.
 * Only success is overridden, so failures are handled by ToastErrorCallback with the context given
 * at construction.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.Context;

import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetQueuedProblemDetailOperation;

final class QueuedProblemDetailCallback extends ToastErrorCallback {
    final ProblemQueueActivity activity;

    QueuedProblemDetailCallback(ProblemQueueActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // The cast requires the result to be a GetQueuedProblemDetailResult; any other type would
        // throw ClassCastException.
        GetQueuedProblemDetailOperation.GetQueuedProblemDetailResult detail = (GetQueuedProblemDetailOperation.GetQueuedProblemDetailResult)result.getResponseContent();
        this.activity.renderView(detail);
    }
}
