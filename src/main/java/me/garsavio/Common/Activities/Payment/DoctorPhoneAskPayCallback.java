/*
 * Handles the payment-info reply for DoctorPhoneAskPayActivity361. Any failure, whatever the
 * exception, shows the default network error and finishes the activity. On success only the amount
 * due is kept on the activity. Amount, cost, balance flag and hint go straight to the fragment,
 * which is refreshed and then shown.
 */
package me.garsavio.Common.Activities.Payment;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Payment.PaymentInfoResult;
import me.garsavio.Common.Network.WebOperation;

final class DoctorPhoneAskPayCallback implements WebOperation.OperationCallback {

    final DoctorPhoneAskPayActivity361 activity;

    DoctorPhoneAskPayCallback(DoctorPhoneAskPayActivity361 doctorPhoneAskPayActivity361) {
        this.activity = doctorPhoneAskPayActivity361;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        this.activity.dismissDialog("loading");
        this.activity.showToast(R.string.default_network_error);
        this.activity.finish();
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.activity.dismissDialog("loading");
        PaymentInfoResult paymentInfoResult = (PaymentInfoResult) result.getResponseContent();
        // mNeedPay is the only value stored on the activity; the cost and balance flag live only
        // in the fragment.
        this.activity.mNeedPay = paymentInfoResult.needPayAmount;
        this.activity.mFragment.setPayAmount(paymentInfoResult.needPayAmount);
        this.activity.mFragment.setPayCost(paymentInfoResult.cost);
        this.activity.mFragment.setPayByBalance(paymentInfoResult.isPayByBalance);
        this.activity.mFragment.setBalanceHint(paymentInfoResult.paymentInfo);
        this.activity.mFragment.refreshView();
        this.activity.mFragment.show();
    }
}
