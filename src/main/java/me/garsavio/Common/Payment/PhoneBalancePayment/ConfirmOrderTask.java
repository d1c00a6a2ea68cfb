package me.garsavio.Common.Payment.PhoneBalancePayment;

/**
 * A task for confirming order
 *
 */
final class ConfirmOrderTask implements Runnable {

	final CmccMmPaymentRequest request;
	final String orderId;
	final String phoneNumber;
	final String productCode;
	final String tradeNo;
	final int retryCount;

	/**
	 * Construct a new confirm order task
	 * 
	 * @param remainRetries Number of retries left.
	 */
	ConfirmOrderTask(final CmccMmPaymentRequest cmccMmPaymentRequest,
			final String orderSN, final String phoneNo,
			final String productId, final String tradeNo,
			final int remainRetries) {
		this.request = cmccMmPaymentRequest;
		this.orderId = orderSN;
		this.phoneNumber = phoneNo;
		this.productCode = productId;
		this.tradeNo = tradeNo;
		this.retryCount = remainRetries;
	}

	@Override
	public final void run() {
		request.confirmOrder(orderId, phoneNumber, productCode, tradeNo, retryCount);
	}
}
