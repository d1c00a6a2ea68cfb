/*
 * Runnable that fails a purchase on time-out. If the progress dialog is still showing, it
 * dismisses it and reports failure with the time-out text. A dialog already dismissed by a
 * finished purchase makes it do nothing, so the result is not reported twice.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * Timeout task for purchase.
 *
 */
final class PurchaseTimeoutTask implements Runnable {

	final CmccMmPaymentRequest request;

	PurchaseTimeoutTask(final CmccMmPaymentRequest cmccMmPaymentRequest) {
		this.request = cmccMmPaymentRequest;
	}

	@Override
	public final void run() {
		if (request.mProgressDialog != null && request.mProgressDialog.isShowing()) {
			// Dismiss ProgressDialog if ProgressDialog timeout.
			request.mProgressDialog.dismiss();
			request.mCallBack.paymentReturned(false,
					request.mContext.getString(R.string.time_out));
		}
	}
}
