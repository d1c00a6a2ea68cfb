/*
 * Passes the result of a knowledge-detail request back to its activity. A success with a null
 * result or null content takes the failure path with a null exception, so the error view appears
 * in both cases. Otherwise loading is hidden, the content goes to loadViews, and mDataLoaded is
 * set after the views are built.
 */
package me.garsavio.Common.Activities.Knowledge;

import me.garsavio.Common.Network.WebOperation;

final class KnowledgeDetailOperationCallback implements WebOperation.OperationCallback {
    final KnowledgeDetailBaseActivity activity;

    KnowledgeDetailOperationCallback(KnowledgeDetailBaseActivity knowledgeDetailBaseActivity)
    {
        activity = knowledgeDetailBaseActivity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception exception)
    {
        activity.showError(true);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult operationResult)
    {
        if (operationResult == null || operationResult.getResponseContent() == null) {
            operationExecutedFailed(webOperation, null);
        }
        else
        {
            activity.showLoading(false);
            activity.loadViews(operationResult.getResponseContent());
            activity.mDataLoaded = true;
        }
    }
}
