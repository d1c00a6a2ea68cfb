/*
 * Handles the VIP order reply for VipPaymentActivity, closing the "loading" dialog either way. On
 * success, the order is stored in mOrderResult. If the balance did not already cover it, the
 * activity's payment object starts the payment; otherwise the activity reports success directly.
 * Failures get the parent toast and a log entry.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.content.Context;

import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

final class VipOrderCallback extends ToastErrorCallback {
	final VipPaymentActivity activity;

	VipOrderCallback(VipPaymentActivity paramVipPaymentActivity, Context paramContext) {
		super(paramContext);
		this.activity = paramVipPaymentActivity;
	}

	@Override
	public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException) {
		super.operationExecutedFailed(paramWebOperation, paramException);
		Logger.debug(paramException);
		this.activity.dismissDialog("loading");
	}

	@Override
	public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult) {
		this.activity.dismissDialog("loading");
		this.activity.mOrderResult = ((VipPaymentActivity.VipOrder) paramOperationResult.getResponseContent());
		if (!this.activity.mOrderResult.paidByBalance) {
			this.activity.mPayment.startPayment();
			return;
		}
		this.activity.onPaymentReturn(true);
	}
}
