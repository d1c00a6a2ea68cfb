/*
 * Processes the reply to a Liandong payment verification, whose content is a Boolean verdict.
 * Transport failures and missing content are retried through the request until the retry budget
 * runs out. Each retry passes phone number, context and callback along with retryCount - 1, so the
 * whole chain keeps the same payment info.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

final class LiandongPaymentVerifyListener implements WebOperation.OperationCallback {
    LiandongPaymentRequest request;
    LiandongPaymentRequest.PaymentInfo callback;
    String orderId;
    int retryCount;
    String phoneNumber;
    Context context;

    LiandongPaymentVerifyListener(LiandongPaymentRequest request,
                                  LiandongPaymentRequest.PaymentInfo callback, String orderId,
                                  int retryCount, String phoneNumber, Context context) {
        this.request = request;
        this.callback = callback;
        this.orderId = orderId;
        this.retryCount = retryCount;
        this.phoneNumber = phoneNumber;
        this.context = context;
    }

    @Override
    public final void operationExecutedFailed(WebOperation op, Exception exception) {
        // While budget remains the caller hears nothing. Only the listener at retryCount 0 reports
        // false, with the exception text or the fixed failure message.
        if (retryCount > 0) {
            request.retryPaymentVerify(orderId, phoneNumber, context, callback, retryCount - 1);
        } else {
            String text = "移动支付失败";
            if (exception != null) {
                text = exception.toString();
            }

            callback.mCallback.paymentReturned(false, text);
        }
    }

    @Override
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        if (result != null && result.getResponseContent() != null) {
            Boolean success = (Boolean)result.getResponseContent();
            if (success == null) {
                operationExecutedFailed(op, null);
            } else {
                // A Boolean verdict is final: false is reported right away and is never retried.
                callback.mCallback.paymentReturned(success, success ? "移动支付成功" : "移动支付失败");
                // mOngoingPayments is static on LiandongPaymentRequest and so is shared by every
                // request. Only a success removes the order.
                if (success
                        && LiandongPaymentRequest.mOngoingPayments.containsKey(orderId)) {
                    LiandongPaymentRequest.mOngoingPayments.remove(orderId);
                }
            }
        } else {
            operationExecutedFailed(op, null);
        }
    }
}
