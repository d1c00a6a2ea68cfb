/*
 * Handles an order-paid check reply for PaymentFragment by casting the response content to
 * Boolean. When it is non-null, the "checking" dialog is closed and that value goes to the
 * fragment's payment listener. Otherwise the failure path closes the dialog and reports false. The
 * callback holds no state beyond the fragment it reports to.
 */
package me.garsavio.Common.Fragment.Payment;

import me.garsavio.Common.Network.WebOperation;

final class OrderStatusCallback implements WebOperation.OperationCallback {
    final PaymentFragment fragment;
    OrderStatusCallback(PaymentFragment paramPaymentFragment) {
        this.fragment = paramPaymentFragment;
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
