/*
 * Applies the server's push-subscription flags to AppSettingsManager after getUserPushInfo's
 * request succeeds, and each setter persists its value. A failure, including a null response,
 * leaves the stored flags unchanged.
 */
package me.garsavio.Common.DataManager;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PushInfoOperation;

final class PushInfoCallback implements WebOperation.OperationCallback {
	final AppSettingsManager settings;

	PushInfoCallback(AppSettingsManager appSettingsManager) {
		this.settings = appSettingsManager;
	}

	@Override
	public final void operationExecutedFailed(WebOperation operation,
			Exception exception) {

	}

	@Override
	public final void operationExecutedSuccess(WebOperation operation,
			WebOperation.OperationResult result) {
		PushInfoOperation.PushInfo pushInfo = (PushInfoOperation.PushInfo) result.getResponseContent();
		if (pushInfo == null) {
			// A null body goes to the failure handler, which does nothing.
			operationExecutedFailed(operation, null);
		} else {
			settings.setIsRevDocPush(pushInfo.isRevDocPush);
			settings.setIsRevNewsPush(pushInfo.isRevNewsPush);
			settings.setIsRevShortNewsPush(pushInfo.isRevShortNewsPush);
		}
	}

}
