/*
 * Receives the result of the comment-nickname web request for CommentNicknameManager and passes it
 * to an optional RemoteDataCallback. On failure it marks the nickname for refresh and reports an
 * empty string with the exception. On success it first stores the nickname and then reports it
 * with a null exception.
 */
package me.garsavio.Common.DataManager;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.RefreshService;

final class CommentNicknameCallback implements WebOperation.OperationCallback {
    final CommentNicknameManager nicknameManager;
    final LocalDataManager.RemoteDataCallback callback;

    CommentNicknameCallback(CommentNicknameManager nicknameManager, LocalDataManager.RemoteDataCallback callback) {
        this.nicknameManager = nicknameManager;
        this.callback = callback;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        // Flags COMMENT_NICKNAME in RefreshService so the fetch can be attempted again later.
        RefreshService.setRefresh(RefreshService.Key.COMMENT_NICKNAME);
        if (callback != null) {
            callback.onGetRemoteDataFinish("", exception);
        }
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        CommentNicknameManager.CommentNicknameRequestResult responseContent = (CommentNicknameManager.CommentNicknameRequestResult) result.getResponseContent();
        // Saving before notifying means a listener that reads the manager's local data already
        // sees the new nickname.
        this.nicknameManager.setLocalData(responseContent.mNickname);
        if (callback != null) {
            callback.onGetRemoteDataFinish(responseContent.mNickname, null);
        }
    }
}
