/*
 * Order-creation callback for VipIntroActivity, mirroring the VipPayActivity one but with its
 * progress dialog tagged "l". Both outcomes close that dialog. Failure also shows the base toast
 * and logs the exception. Success stores the order id and the amount due from the ChargeProblem
 * reply and then calls payByPhoneBalance to start payment.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.content.Context;

import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

final class PhoneBalanceOrderCallback extends ToastErrorCallback {
    final VipIntroActivity activity;

    PhoneBalanceOrderCallback(VipIntroActivity vipIntroActivity, Context context) {
        super(context);
        this.activity = vipIntroActivity;
    }

    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        super.operationExecutedFailed(operation, exception);
        Logger.debug(exception);
        this.activity.dismissDialog("l");
    }

    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.activity.dismissDialog("l");
        this.activity.mOrderId = ((ChargeProblem)result.getResponseContent()).orderId;
        this.activity.mPrice = ((ChargeProblem)result.getResponseContent()).needPay;
        this.activity.payByPhoneBalance(null);
    }
}
