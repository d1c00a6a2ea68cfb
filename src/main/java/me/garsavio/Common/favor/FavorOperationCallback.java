package me.garsavio.Common.favor;

import me.garsavio.Common.Network.WebOperation;

/**
 * Bridges a favor sync operation back to the caller's listener, reporting the stored id with true
 * on success and false on failure. The response and exception are not passed on, and a null
 * listener turns both callbacks into no-ops.
 */
final class FavorOperationCallback
    implements WebOperation.OperationCallback
{
    final String favorKey;
    final FavorManager favorManager;
    final FavorManager.OnFavorReturnListener listener;

    FavorOperationCallback(FavorManager paramFavorManager, FavorManager.OnFavorReturnListener paramOnFavorReturnListener, String paramString)
    {
        this.favorManager = paramFavorManager;
        this.listener = paramOnFavorReturnListener;
        this.favorKey = paramString;
    }

    public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException)
    {
        if (this.listener != null)
            this.listener.onOperationFavorReturn(this.favorKey, false);
    }

    public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult)
    {
        if (this.listener != null)
            this.listener.onOperationFavorReturn(this.favorKey, true);
    }
}
