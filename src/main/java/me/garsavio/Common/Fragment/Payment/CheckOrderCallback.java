/*
 * Handles the reply of the order-paid check started by PaymentFragment44.checkOrderStatus. The
 * response content is read as a Boolean and, after the "checking" dialog closes, passed as is to
 * the payment listener. A null Boolean is treated like a failure: the dialog still closes and the
 * listener gets false.
 */
package me.garsavio.Common.Fragment.Payment;

import me.garsavio.Common.Network.WebOperation;

final class CheckOrderCallback implements WebOperation.OperationCallback {
    final PaymentFragment44 fragment;
    CheckOrderCallback(PaymentFragment44 paramPaymentFragment44) {
        this.fragment = paramPaymentFragment44;
    }
    @Override
    public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException) {
        this.fragment.dismissDialog("checking");
        this.fragment.mPaymentListener.onPaymentReturn(false);
    }
    @Override
    public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult) {
        Boolean paramResult = (Boolean)paramOperationResult.getResponseContent();
        if(paramResult == null) {
            operationExecutedFailed(paramWebOperation, null);
            return;
        }
        this.fragment.dismissDialog("checking");
        this.fragment.mPaymentListener.onPaymentReturn(paramResult);
    }
}
