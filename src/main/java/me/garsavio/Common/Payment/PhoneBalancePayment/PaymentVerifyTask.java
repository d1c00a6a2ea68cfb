package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.content.Context;

/**
 * Task for verifying payment.
 *
 */
final class PaymentVerifyTask implements Runnable {

	final DianxinPaymentRequest request;
	final String orderSN;
	final Context context;
	final int remainRetries;

	/**
	 * Construct a new payment verification task, used for a retry of verification.
	 * 
	 * @param anOrderSN Order ID (SN)
	 * @param actContext A context for web operation scheduler
	 * @param theRemainRetries Retries left.
	 */
	PaymentVerifyTask(final DianxinPaymentRequest anRequest,
			final String anOrderSN, final Context actContext,
			final int theRemainRetries) {

		this.request = anRequest;
		this.orderSN = anOrderSN;
		this.context = actContext;
		this.remainRetries = theRemainRetries;
	}

	@Override
	public final void run() {
		request.paymentVerify(orderSN, context, remainRetries);
	}
}
