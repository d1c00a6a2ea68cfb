/*
 * Callback for the subscribe info request. It casts the response to SubscribeInfo and passes it to
 * renderSubscribeInfo. Failures are left to the ToastErrorCallback base class, and the success
 * path does not call the base method.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.Context;

import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetSubscribeInfoOperation;

final class SubscribeInfoCallback extends ToastErrorCallback {
	final HealthProgramSubscribeActivity activity;

	SubscribeInfoCallback(HealthProgramSubscribeActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void operationExecutedSuccess(WebOperation webOperation,
			WebOperation.OperationResult result) {
		GetSubscribeInfoOperation.SubscribeInfo subscribeInfo = (GetSubscribeInfoOperation.SubscribeInfo) result
				.getResponseContent();
		this.activity.renderSubscribeInfo(subscribeInfo);
	}
}
