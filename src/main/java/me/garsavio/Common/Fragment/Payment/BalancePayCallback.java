/*
 * Relays the result of the balance-payment web operation back to PaymentFragment44. Non-null
 * response content is handed to balancePaymentReturned, which casts it and decides success. A null
 * result or null content goes through the failure path instead, which closes the "pay" dialog,
 * shows a toast and reports false to the fragment's payment listener.
 */
package me.garsavio.Common.Fragment.Payment;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class BalancePayCallback implements WebOperation.OperationCallback {
    final PaymentFragment44 fragment;
    BalancePayCallback(PaymentFragment44 paramPaymentFragment44) {
        this.fragment = paramPaymentFragment44;
    }
    @Override
    public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException) {
        this.fragment.dismissDialog("pay");
        // A null exception comes from the success path below, so the generic network-error string
        // is shown instead of an exception message.
        if(paramException == null) {
            this.fragment.showToast(R.string.default_network_error);
        } else {
            this.fragment.showToast(paramException.toString());
        }
        this.fragment.mPaymentListener.onPaymentReturn(false);
    }
    @Override
    public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult) {
        if((paramOperationResult != null) && (paramOperationResult.getResponseContent() != null)) {
            this.fragment.dismissDialog("pay");
            this.fragment.balancePaymentReturned(paramOperationResult.getResponseContent());
            return;
        }
        operationExecutedFailed(paramWebOperation, null);
    }
}
