/*
 * Copies the forum reply-push state from a successful polling response into AppSettingsManager,
 * which keeps it in memory only. When the response's success flag is false, it goes to the empty
 * failure handler and the current state stays.
 */
package me.garsavio.Common.DataManager;

import me.garsavio.Common.Activities.UserCenter.SettingsActivity;
import me.garsavio.Common.Network.WebOperation;

final class ReplyPushCallback implements WebOperation.OperationCallback {
	final AppSettingsManager settings;

	ReplyPushCallback(AppSettingsManager appSettingsManager) {
		this.settings = appSettingsManager;
	}

	@Override
	public final void operationExecutedFailed(WebOperation operation,
			Exception exception) {

	}

	@Override
	public final void operationExecutedSuccess(WebOperation operation,
			WebOperation.OperationResult result) {
		SettingsActivity.ReplyPushState pushInfo = (SettingsActivity.ReplyPushState) result.getResponseContent();
		if (!pushInfo.success) {
			operationExecutedFailed(operation, null);
		} else {
			this.settings.setBBSReplyPushState(pushInfo.state);
		}
	}
}
