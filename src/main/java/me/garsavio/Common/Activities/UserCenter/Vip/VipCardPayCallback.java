/*
 * Handles the reply to a VIP card activation for VipCardActivity and keeps the entered card number
 * to show afterwards. Both paths first close the "SUBMITTING" dialog. A successful result shows
 * the card number and a success toast; failures and refusals only show a toast.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import me.garsavio.Common.Network.WebOperation;

final class VipCardPayCallback implements WebOperation.OperationCallback {
    final VipCardActivity activity;
    final String cardNumber;

    VipCardPayCallback(VipCardActivity vipCardActivity, String number) {
        this.activity = vipCardActivity;
        this.cardNumber = number;
    }

    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        this.activity.dismissDialog("SUBMITTING");
        if (exception == null) {
            this.activity.showToast("出错了，请稍后重试");
            return;
        }
        this.activity.showToast(exception.toString());
    }

    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.activity.dismissDialog("SUBMITTING");
        // A missing result or body goes to the failure path with a null exception, which produces
        // the generic retry toast.
        if ((result == null) || (result.getResponseContent() == null)) {
            operationExecutedFailed(operation, null);
            return;
        }

        VipCardActivity.VipCardPayResult payResult = (VipCardActivity.VipCardPayResult)result.getResponseContent();
        if (payResult.mSuccess) {
            this.activity.showMsgView("NO. " + this.cardNumber);
            this.activity.showToast("开通成功");
            return;
        }
        this.activity.showToast(payResult.mMsg);
    }
}
