/*
 * Wraps one deferred call to UnicomProblemPaymentRequest.paymentVerify as a Runnable, holding the
 * order id, payment info and remaining retries captured at construction.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

final class UnicomProblemPaymentVerifyTask implements Runnable {

    UnicomProblemPaymentRequest request;
    UnicomProblemPaymentRequest.PaymentInfo callback;
    String orderId;
    int retryCount;

    UnicomProblemPaymentVerifyTask(UnicomProblemPaymentRequest request, String orderId,
                                   UnicomProblemPaymentRequest.PaymentInfo callback,
                                   int retryCount) {
        this.request = request;
        this.orderId = orderId;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    /**
     * retryCount is passed unchanged, so the count given to the constructor is the budget the next
     * verification runs with.
     */
    public final void run() {
        request.paymentVerify(this.orderId, this.callback, this.retryCount);
    }
}
