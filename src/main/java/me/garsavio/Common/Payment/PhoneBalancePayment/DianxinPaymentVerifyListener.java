/*
 * Handles the server reply to one Dianxin payment verification and decides whether to retry,
 * report or clean up. Each listener carries the remaining retry budget, and a retry asks the
 * request to verify again with retryCount - 1. A chain started with n therefore allows at most n
 * further attempts. Outcomes reach the caller through callback.mCallback.paymentReturned.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.Common.Network.WebOperation;

final class DianxinPaymentVerifyListener implements WebOperation.OperationCallback {
    Context context;
    DianxinPaymentRequest request;
    DianxinPaymentRequest.PaymentInfo callback;
    int retryCount;
    String orderId;

    DianxinPaymentVerifyListener(DianxinPaymentRequest request, int retryCount, String orderId,
                                 Context context, DianxinPaymentRequest.PaymentInfo callback) {
        this.request = request;
        this.retryCount = retryCount;
        this.orderId = orderId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void operationExecutedFailed(WebOperation op, Exception exception) {
        // With retryCount 2 this retries with 1, then 0, and only the listener holding 0 reports
        // failure. It uses the exception text, or the initial text when the exception is null, as
        // it is when called from the success path.
        if (retryCount > 0) {
            request.retryPaymentVerify(orderId, context, retryCount - 1);
        } else {
            String text = "";
            if (exception != null) {
                text = exception.toString();
            }
            callback.mCallback.paymentReturned(false, text);
        }
    }

    @Override
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        if (result != null && result.getResponseContent() != null) {
            // The content is cast to DianxinPhoneBalancePaymentResult, so any other type throws
            // ClassCastException.
            DianxinPaymentRequest.DianxinPhoneBalancePaymentResult resp
                    = (DianxinPaymentRequest.DianxinPhoneBalancePaymentResult)result.getResponseContent();
            // The reply is final unless the server failed with the hint exactly "retry" and budget
            // remains. So a failure with any other hint, or with none, is reported at once.
            if (resp.mSuccess || TextUtils.isEmpty(resp.mHint) || !resp.mHint.equals("retry") || retryCount <= 0) {
                callback.mCallback.paymentReturned(resp.mSuccess, resp.mSuccess ? "电信支付成功" : (TextUtils.isEmpty(resp.mMsg) ? "" : resp.mMsg));
                if (resp.mSuccess) {
                    // Only a success removes the order from the request's ongoing payments; a
                    // reported failure leaves it there.
                    request.mOngoingPayments.remove(orderId);
                }
            } else {
                request.retryPaymentVerify(orderId, context, retryCount - 1);
            }
        } else {
            // A missing result or content counts as a network failure and spends the retry budget.
            operationExecutedFailed(op, null);
        }
    }
}
