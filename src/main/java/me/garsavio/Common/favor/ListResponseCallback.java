package me.garsavio.Common.favor;

import java.util.List;

import me.garsavio.Common.Network.WebOperation;

final class ListResponseCallback
    implements WebOperation.OperationCallback
{
    final WebOperation.OperationCallback delegate;
    final FavorManager favorManager;

    ListResponseCallback(FavorManager paramFavorManager, WebOperation.OperationCallback paramOperationCallback)
    {
        this.favorManager = paramFavorManager;
        this.delegate = paramOperationCallback;
    }

    public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException)
    {
        if (this.delegate != null)
            this.delegate.operationExecutedFailed(paramWebOperation, paramException);
    }

    public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult)
    {
        if (this.delegate != null)
            this.delegate.operationExecutedSuccess(paramWebOperation, paramOperationResult);
        if (paramOperationResult != null)
        {
            List localList = (List)paramOperationResult.getResponseContent();
            this.favorManager.processRemoteList(localList);
        }
    }
}
