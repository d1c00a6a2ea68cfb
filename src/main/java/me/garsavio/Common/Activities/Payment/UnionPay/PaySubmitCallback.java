/*
 * Handles the reply to a card payment submitted from UnionPayActivity. Both outcomes first
 * re-enable the submit button and dismiss the "submitting" dialog, so the user can try again. A
 * FastPayResult flagged as successful passes control to paymentReturned. Otherwise its error
 * message is toasted, or a default payment-failed text if that message is empty.
 */
package me.garsavio.Common.Activities.Payment.UnionPay;

import android.text.TextUtils;

import me.garsavio.Common.Network.WebOperation;

final class PaySubmitCallback implements WebOperation.OperationCallback {
    final UnionPayActivity activity;

    PaySubmitCallback(UnionPayActivity unionpayactivity) {
        this.activity = unionpayactivity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception e) {
        this.activity.mSubmit.setEnabled(true);
        this.activity.dismissDialog("submitting");
        if (e == null)
            this.activity.showToast("支付失败");
        else
            this.activity.showToast(e.toString());
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult operationResult) {
        this.activity.mSubmit.setEnabled(true);
        this.activity.dismissDialog("submitting");
        // An empty reply goes through the failure path with a null exception, so the default
        // payment-failed text is toasted.
        if ((operationResult == null) || (operationResult.getResponseContent() == null)) {
            operationExecutedFailed(webOperation, null);
        } else {
            UnionPayActivity.FastPayResult fastpayresult = (UnionPayActivity.FastPayResult) operationResult.getResponseContent();
            if (fastpayresult.mSuccess) {
                this.activity.paymentReturned();
            } else {
                UnionPayActivity unionpayactivity = this.activity;
                String errorMsg;
                // TextUtils.isEmpty treats both null and an empty string as empty, so either one
                // falls back to the default text.
                if (!TextUtils.isEmpty(fastpayresult.mErrorMsg)) {
                    errorMsg = fastpayresult.mErrorMsg;
                } else {
                    errorMsg = "支付失败";
                }
                unionpayactivity.showToast(errorMsg);
            }
        }
    }
}
