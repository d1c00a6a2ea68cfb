/*
 * Handles the server reply after an order is placed through PaymentListenerAdapter's activity. The
 * "loading" dialog is closed first, and then the reply decides the path. An order already paid
 * from the balance reports success. A reply that calls for payment gets the order id and balance
 * flag set on the payment fragment, which is then started. Anything else, including a null result,
 * is routed to the failure handler.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.content.Context;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

final class PayOrderCallback extends ToastErrorCallback {
	final PaymentListenerAdapter owner;

	PayOrderCallback(PaymentListenerAdapter paramPaymentListenerAdapter, Context paramContext) {
		super(paramContext);
		this.owner = paramPaymentListenerAdapter;
	}

	@Override
	public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException) {
		// The parent toast handler runs first, and the toast below is shown as well. A null
		// exception, which comes from the success path, selects the default network error text.
		super.operationExecutedFailed(paramWebOperation, paramException);
		Logger.debug(paramException);
		this.owner.activity.dismissDialog("loading");
		if (paramException == null) {
			this.owner.activity.showToast(R.string.default_network_error);
			return;
		}
		this.owner.activity.showToast(paramException.toString());
	}

	@Override
	public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult) {
		this.owner.activity.dismissDialog("loading");
		if ((paramOperationResult != null) && (paramOperationResult.getResponseContent() != null) && this.owner.activity.didPaidByBalance(paramOperationResult.getResponseContent())) {
			this.owner.onPaymentReturn(true);
			return;
		}
		if ((paramOperationResult != null) && this.owner.activity.shouldGotoPay(paramOperationResult.getResponseContent())) {
			this.owner.activity.getPaymentFragment().setOrderId(this.owner.activity.getOrderId());
			this.owner.activity.getPaymentFragment().setPayByBalance(this.owner.activity.shouldPayByBalance(paramOperationResult.getResponseContent()));
			this.owner.activity.getPaymentFragment().startPayment();
			return;
		}
		operationExecutedFailed(paramWebOperation, null);
	}
}
