/*
 * Turns the reply to a Unicom payment request into exactly one PaymentCallback call, with no
 * retry. A transport failure or missing content reports false with a fixed message and drops the
 * exception.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.text.TextUtils;

import me.garsavio.Common.Network.WebOperation;

final class UnicomPaymentListener implements WebOperation.OperationCallback {
    UnicomPaymentRequest request;
    PhoneBalancePayment.PaymentCallback callback;

    UnicomPaymentListener(UnicomPaymentRequest request, PhoneBalancePayment.PaymentCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void operationExecutedFailed(WebOperation op, Exception exception) {
        callback.paymentReturned(false, "");
    }

    @Override
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        if (result != null && result.getResponseContent() != null) {
            UnicomPaymentRequest.UnicomPaymentResult resp =
                    (UnicomPaymentRequest.UnicomPaymentResult)result.getResponseContent();
            // The server's mMsg is shown whenever it is non-empty, even on success. Only when it
            // is empty does mSuccess choose between the built-in success text and a fixed
            // fallback.
            callback.paymentReturned(resp.mSuccess, TextUtils.isEmpty( resp.mMsg) ?
                    (resp.mSuccess ? "联通支付成功" : "") : resp.mMsg);
        } else {
            operationExecutedFailed(op, null);
        }
    }
}
