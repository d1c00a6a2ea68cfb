/*
 * Handles the result of a purchase web operation for a CmccMmPaymentRequest, and keeps the order
 * details so that a failed purchase can be resent. A transport failure shows a toast. A parsed
 * success reports to the request's payment callback. A parsed failure resends through
 * repeatRequest with one retry fewer until the count reaches zero, and then reports the server's
 * error message. The request's progress dialog is dismissed on each of these paths when it exists.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.widget.Toast;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

/**
 * Callback for purchase web operation.
 *
 */
final class CmccPurchaseCallback implements WebOperation.OperationCallback {

	final CmccMmPaymentRequest request;
	final int remainingRetries;
	final String orderId;
	final String phoneNumber;
	final String productCode;
	final String tradeNo;

	/**
	 * Construct a new callback for purchase Web operation.
	 * 
	 * On failure the request is repeated until no retries are left.
	 * 
	 * @param remainRetries Number of retries left.
	 */
	CmccPurchaseCallback(
			final CmccMmPaymentRequest cmccMmPaymentRequest,
			final int remainRetries, final String orderSN, final String phoneNo,
			final String productId, final String tradeNo) {
		this.request = cmccMmPaymentRequest;
		this.remainingRetries = remainRetries;
		this.orderId = orderSN;
		this.phoneNumber = phoneNo;
		this.productCode = productId;
		this.tradeNo = tradeNo;
	}

	@Override
	public final void operationExecutedFailed(WebOperation operation, Exception exception) {
		Toast.makeText(request.mContext, request.mContext.getResources().getString(R.string.can_not_get_service), Toast.LENGTH_LONG).show();
		if (request.mProgressDialog != null) {
			request.mProgressDialog.dismiss();
		}
	}

	@Override
	public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
		CmccMmPaymentRequest.CmccPurchaseResult purchaseResult = (CmccMmPaymentRequest.CmccPurchaseResult) result
				.getResponseContent();
		if (purchaseResult != null) {
			if (purchaseResult.isSuccess) {
				request.mCallBack.paymentReturned(true, "");
			} else {
				// The count drops once per attempt. Built with 3, the first two failures give 2
				// and 1 and cause two resends, and the third failure reaches 0 and reports.
				int nextRetries = remainingRetries - 1;
				if (nextRetries == 0) {
					request.mCallBack.paymentReturned(false, purchaseResult.errorMsg);
					if (request.mProgressDialog != null) {
						request.mProgressDialog.dismiss();
					}
					return;
				}
				request.repeatRequest(orderId, phoneNumber, productCode, tradeNo, nextRetries);
			}
		} else {
			// When no parsed body is present, the only effect is the purchase-failed toast.
			Toast.makeText(request.mContext, request.mContext.getResources().getString(R.string.purchase_fail), Toast.LENGTH_LONG).show();
		}
		if (request.mProgressDialog != null) {
			request.mProgressDialog.dismiss();
		}
	}

}
