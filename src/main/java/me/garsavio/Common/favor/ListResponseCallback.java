package me.garsavio.Common.favor;

import java.util.List;

import me.garsavio.Common.Network.WebOperation;

/**
 * Wraps the caller's callback for a remote favor list fetch. Failures pass straight through; on
 * success the caller hears first, then the response content, cast to a List, goes to the manager's
 * processRemoteList. A null delegate is skipped, and a null result skips processing.
 */
final class ListResponseCallback
    implements WebOperation.OperationCallback
{
    final WebOperation.OperationCallback delegate;
    final FavorManager favorManager;

    ListResponseCallback(FavorManager favorManager, WebOperation.OperationCallback delegate)
    {
        this.favorManager = favorManager;
        this.delegate = delegate;
    }

    public final void operationExecutedFailed(WebOperation operation, Exception exception)
    {
        if (this.delegate != null)
            this.delegate.operationExecutedFailed(operation, exception);
    }

    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        if (this.delegate != null)
            this.delegate.operationExecutedSuccess(operation, result);
        if (result != null)
            this.favorManager.processRemoteList((List)result.getResponseContent());
    }
}
