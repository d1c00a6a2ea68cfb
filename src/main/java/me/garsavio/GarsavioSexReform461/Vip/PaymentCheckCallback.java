/*
 * Handles the reply to a payment status check for VipPaymentFragment. The "checking" dialog is
 * closed, and the fragment's payment listener gets the Boolean from the reply, or false when the
 * request failed.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import me.garsavio.Common.Network.WebOperation;

final class PaymentCheckCallback implements WebOperation.OperationCallback {
	final VipPaymentFragment fragment;

	PaymentCheckCallback(VipPaymentFragment paramVipPaymentFragment) {
		this.fragment = paramVipPaymentFragment;
	}

	@Override
	public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException) {
		this.fragment.dismissDialog("checking");
		this.fragment.mPaymentListener.onPaymentReturn(false);
	}

	@Override
	public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult) {
		Boolean localBoolean = (Boolean) paramOperationResult.getResponseContent();
		// A null Boolean is routed through the failure handler, so both cases end in
		// onPaymentReturn(false).
		if (localBoolean == null) {
			operationExecutedFailed(paramWebOperation, null);
			return;
		}
		this.fragment.dismissDialog("checking");
		this.fragment.mPaymentListener.onPaymentReturn(localBoolean.booleanValue());
	}
}
