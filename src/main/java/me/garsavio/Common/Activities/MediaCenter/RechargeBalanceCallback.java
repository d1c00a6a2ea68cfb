/*
 * Callback for a balance request. It shows the returned Integer in the balance view, so 120 is
 * shown as "120". Errors are left to the ToastErrorCallback base class.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.Context;

import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;

final class RechargeBalanceCallback extends ToastErrorCallback {
	final RechargeActivity activity;

	RechargeBalanceCallback(RechargeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult result) {
		Integer intValue = (Integer) result.getResponseContent();
		this.activity.mBalanceView.setText(intValue.toString());
	}
}
