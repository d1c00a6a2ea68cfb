/*
 * Handles the reply to the payment-info request of ClinicTextAskPayActivity. A failed request
 * closes the loading dialog, shows the exception text or a default network error when there is
 * none, and finishes the activity. A successful one stores the amount due, balance flag and cost
 * on the activity and passes them, with the balance hint, to the payment fragment.
 */
package me.garsavio.Common.Activities.Payment;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Payment.PaymentInfoResult;
import me.garsavio.Common.Network.WebOperation;

final class ClinicTextAskPayCallback implements WebOperation.OperationCallback {

    final ClinicTextAskPayActivity activity;

    ClinicTextAskPayCallback(ClinicTextAskPayActivity clinicTextAskPayActivity) {
        this.activity = clinicTextAskPayActivity;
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
        this.activity.mPaidByBalance = paymentInfoResult.isPayByBalance;
        this.activity.mCost = paymentInfoResult.cost;
        this.activity.mPaymentFragment.setCanShowPhoneBalancePay(this.activity.canShowPhoneBalancePay());
        this.activity.mPaymentFragment.setPayByBalance(paymentInfoResult.isPayByBalance);
        this.activity.mPaymentFragment.setBalanceHint(paymentInfoResult.paymentInfo);
        this.activity.mPaymentFragment.refreshView();
        this.activity.mPaymentFragment.show();
        // Cost and amount are pushed after refreshView and show, so the fragment receives them
        // only once it is already displayed.
        this.activity.mPaymentFragment.setPayCost(this.activity.mCost);
        this.activity.mPaymentFragment.setPayAmount(this.activity.mNeedPay);
    }
}
