/*
 * Wraps one deferred call to LiandongPaymentRequest.paymentVerify as a Runnable. The order, phone
 * number, context, callback and remaining retries are captured at construction, so the call can
 * run later on whatever executes it.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.content.Context;

final class LiandongPaymentVerifyTask implements Runnable {
    Context context;
    LiandongPaymentRequest request;
    LiandongPaymentRequest.PaymentInfo callback;
    String orderId;
    String phoneNumber;
    int retryCount;

    LiandongPaymentVerifyTask(LiandongPaymentRequest request, String orderId, String phoneNumber,
                              Context context, LiandongPaymentRequest.PaymentInfo callback, int retryCount) {
        this.request = request;
        this.orderId = orderId;
        this.phoneNumber = phoneNumber;
        this.context = context;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    /**
     * The captured values are passed on unchanged: this task never decrements retryCount, so the
     * count comes from whoever constructs it.
     */
    public final void run() {
        request.paymentVerify(this.orderId, this.phoneNumber, this.context, this.callback,
                this.retryCount);
    }
}
