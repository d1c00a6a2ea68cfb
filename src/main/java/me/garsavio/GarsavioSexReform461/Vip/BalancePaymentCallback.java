/*
 * Handles the reply to a balance payment request for VipPaymentFragment. A failure or an empty
 * reply closes the "pay" dialog, shows a toast and reports false to the fragment's payment
 * listener. A reply with content closes the dialog and passes that content to
 * balancePaymentReturned.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Network.WebOperation;

final class BalancePaymentCallback implements WebOperation.OperationCallback {
	final VipPaymentFragment fragment;

	BalancePaymentCallback(VipPaymentFragment paramVipPaymentFragment) {
		this.fragment = paramVipPaymentFragment;
	}

	@Override
	public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException) {
		this.fragment.dismissDialog("pay");
		// A null exception comes from the success path below, so the generic network error text is
		// shown.
		if (paramException == null) {
			this.fragment.showToast(R.string.default_network_error);
		} else {
			this.fragment.showToast(paramException.toString());
		}
		this.fragment.mPaymentListener.onPaymentReturn(false);
	}

	@Override
	public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult) {
		if ((paramOperationResult == null) || (paramOperationResult.getResponseContent() == null)) {
			operationExecutedFailed(paramWebOperation, null);
			return;
		}
		this.fragment.dismissDialog("pay");
		this.fragment.balancePaymentReturned(paramOperationResult.getResponseContent());
	}
}
