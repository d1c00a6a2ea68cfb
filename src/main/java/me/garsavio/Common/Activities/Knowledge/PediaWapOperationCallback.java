/*
 * Callback for the pedia page's favorite request. Success only redraws the favorite button. On
 * failure, the load-failed toast appears only when the exception is null. A failure that carries
 * an exception changes nothing on screen.
 */
package me.garsavio.Common.Activities.Knowledge;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class PediaWapOperationCallback implements WebOperation.OperationCallback {

    final KnowledgePediaWapActivity activity;

    PediaWapOperationCallback(KnowledgePediaWapActivity knowledgePediaWapActivity)
    {
        activity = knowledgePediaWapActivity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception exception)
    {
        if (exception == null)
        {
            activity.showToast(R.string.load_failed);
        }
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult operationResult)
    {
        activity.updateFavorButton(activity.mFavorClickListener);
    }
}
