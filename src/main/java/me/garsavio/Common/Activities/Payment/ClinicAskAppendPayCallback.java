/*
 * Handles the reply to the payment-info request of ClinicAskAppendPayActivity. On failure it
 * closes the loading dialog, shows the exception text or a default network error, and finishes the
 * activity. On success it copies the amount due, cost and balance flag onto the activity, then
 * configures its payment fragment and shows it.
 */
package me.garsavio.Common.Activities.Payment;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Payment.PaymentInfoResult;
import me.garsavio.Common.Network.WebOperation;

final class ClinicAskAppendPayCallback implements WebOperation.OperationCallback {

    final ClinicAskAppendPayActivity activity;

    ClinicAskAppendPayCallback(ClinicAskAppendPayActivity clinicAskAppendPayActivity) {
        this.activity = clinicAskAppendPayActivity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        this.activity.dismissDialog("loading");
        if (exception == null) {
            this.activity.showToast(R.string.default_network_error);
        } else {
            this.activity.showToast(exception.toString());
        }
        this.activity.finish();
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.activity.dismissDialog("loading");
        PaymentInfoResult paymentInfoResult = (PaymentInfoResult) result.getResponseContent();
        this.activity.mNeedPay = paymentInfoResult.needPayAmount;
        this.activity.mCost = paymentInfoResult.cost;
        this.activity.mPaidByBalance = paymentInfoResult.isPayByBalance;
        // The fragment is refreshed before it is shown. The amount and cost stay only in the
        // activity fields and are not handed to the fragment here.
        this.activity.mPaymentFragment.setCanShowPhoneBalancePay(this.activity.canShowPhoneBalancePay());
        this.activity.mPaymentFragment.setBalanceHint(paymentInfoResult.paymentInfo);
        this.activity.mPaymentFragment.setPayByBalance(this.activity.mPaidByBalance);
        this.activity.mPaymentFragment.refreshView();
        this.activity.mPaymentFragment.show();
    }
}
