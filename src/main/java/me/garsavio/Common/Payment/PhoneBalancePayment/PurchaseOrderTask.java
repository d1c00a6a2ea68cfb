/*
 * Runnable that sets two 10000 ms timeouts on the static purchase object, then orders the product
 * code for the request's price with the request as listener. Exceptions are only printed.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

/**
 * Task for purchasing.
 *
 */
final class PurchaseOrderTask implements Runnable {

	final CmccMmPaymentRequest request;

	PurchaseOrderTask(final CmccMmPaymentRequest cmccMmPaymentRequest) {
		this.request = cmccMmPaymentRequest;
	}

	@Override
	public final void run() {
		try {
			CmccMmPaymentRequest.mPurchase.setTimeout(10000, 10000);
			CmccMmPaymentRequest.mPurchase.order(request.mContext,
					CmccPaymentCodes.getAppCodeForPrice(request.mPrice), request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
