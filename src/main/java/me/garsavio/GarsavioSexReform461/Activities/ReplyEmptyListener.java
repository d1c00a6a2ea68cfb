/*
 * Callback for ReplyActivity web operations whose outcome is ignored: neither success nor failure
 * changes any field or view.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import me.garsavio.Common.Network.WebOperation;

final class ReplyEmptyListener implements WebOperation.OperationCallback {
    final ReplyActivity activity;

    ReplyEmptyListener(ReplyActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
	}

	@Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
	}
}
