/*
 * Handles the payment-info reply of DoctorTextAskPayActivity. On success it stores the balance
 * flag, amount due and cost on the activity, then hands these and the balance hint to the payment
 * fragment before refreshing and showing it.
 */
package me.garsavio.Common.Activities.Payment;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Payment.PaymentInfoResult;
import me.garsavio.Common.Network.WebOperation;

final class DoctorTextAskPayCallback implements WebOperation.OperationCallback {

    final DoctorTextAskPayActivity activity;

    DoctorTextAskPayCallback(DoctorTextAskPayActivity doctorTextAskPayActivity) {
        this.activity = doctorTextAskPayActivity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        this.activity.dismissDialog("loading");
        // A default network error is shown only when there is no exception. With an exception no
        // message appears, and in both cases the dialog closes and the activity finishes.
        if (exception == null) {
            this.activity.showToast(R.string.default_network_error);
        }
        this.activity.finish();
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.activity.dismissDialog("loading");
        PaymentInfoResult paymentInfoResult = (PaymentInfoResult) result.getResponseContent();
        this.activity.mPaidByBalance = paymentInfoResult.isPayByBalance;
        this.activity.mNeedPay = paymentInfoResult.needPayAmount;
        this.activity.mCost = paymentInfoResult.cost;
        this.activity.mPaymentFragment.setCanShowPhoneBalancePay(this.activity.canShowPhoneBalancePay());
        this.activity.mPaymentFragment.setPayByBalance(this.activity.mPaidByBalance);
        this.activity.mPaymentFragment.setBalanceHint(paymentInfoResult.paymentInfo);
        // Amount and cost are set before refreshView, so the first display already includes them.
        this.activity.mPaymentFragment.setPayAmount(this.activity.mNeedPay);
        this.activity.mPaymentFragment.setPayCost(this.activity.mCost);
        this.activity.mPaymentFragment.refreshView();
        this.activity.mPaymentFragment.show();
    }
}
