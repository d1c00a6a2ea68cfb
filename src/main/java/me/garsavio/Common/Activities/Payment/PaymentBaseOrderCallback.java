/*
 * Handles the create-order reply started by PaymentBaseFragmentListener and drives the next step
 * on its activity. Each outcome first closes the "l" dialog. A missing result or empty content is
 * routed to the failure path. A reply showing the order was settled by balance reports success
 * straight away. A reply that calls for payment sets the balance flag on the fragment and starts
 * payment.
 */
package me.garsavio.Common.Activities.Payment;

import android.content.Context;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

final class PaymentBaseOrderCallback extends ToastErrorCallback {

    final PaymentBaseFragmentListener listener;

    PaymentBaseOrderCallback(PaymentBaseFragmentListener paymentBaseFragmentListener, Context context) {
        super(context);
        this.listener = paymentBaseFragmentListener;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        // The parent handler runs first; then the exception is logged and this class shows its own
        // message.
        super.operationExecutedFailed(operation, exception);
        Logger.debug(exception);
        this.listener.activity.dismissDialog("l");
        if (exception == null) {
            this.listener.activity.showToast(R.string.default_network_error);
        } else {
            this.listener.activity.showToast(exception.toString());
        }
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.listener.activity.dismissDialog("l");
        if (result == null || result.getResponseContent() == null) {
            operationExecutedFailed(operation, null);
        } else if (this.listener.activity.didPaidByBalance(result.getResponseContent())) {
            this.listener.onPaymentReturn(true);
        } else if (this.listener.activity.shouldGotoPay(result.getResponseContent())) {
            this.listener.activity.getPaymentFragment().setPayByBalance(this.listener.activity.shouldPayByBalance(result.getResponseContent()));
            this.listener.activity.getPaymentFragment().startPayment();
        }
    }
}
