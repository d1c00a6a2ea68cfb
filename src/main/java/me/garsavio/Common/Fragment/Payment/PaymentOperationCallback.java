/*
 * Reports the outcome of a balance payment to PaymentFragment. The response content is cast to
 * PayProblemByBalanceOperation.PayResult and the "pay" dialog is closed first. Only a non-null
 * result whose succeed flag is set yields onPaymentReturn(true). Any other outcome goes through
 * the failure path, which shows a toast and reports false.
 */
package me.garsavio.Common.Fragment.Payment;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PayProblemByBalanceOperation;

final class PaymentOperationCallback implements WebOperation.OperationCallback {
    final PaymentFragment fragment;
    PaymentOperationCallback(PaymentFragment paramPaymentFragment) {
        this.fragment = paramPaymentFragment;
    }
    @Override
    public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException) {
        this.fragment.dismissDialog("pay");
        if(paramException == null) {
            this.fragment.showToast(R.string.default_network_error);
        } else {
            this.fragment.showToast(paramException.toString());
        }
        this.fragment.onPaymentReturn(false);
    }
    @Override
    public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult) {
        PayProblemByBalanceOperation.PayResult localPayResult = (PayProblemByBalanceOperation.PayResult)paramOperationResult.getResponseContent();
        this.fragment.dismissDialog("pay");
        if((localPayResult == null) || (!localPayResult.succeed)) {
            // Passing a null exception makes the failure path show the default network-error
            // string, so a refused payment and a missing result show the same message.
            operationExecutedFailed(paramWebOperation, null);
            return;
        }
        this.fragment.onPaymentReturn(true);
    }
}
