/*
 * Handles the reply to the order-creation request that VipPayActivity.createOrder sends. On
 * failure, the parent shows its error toast, the exception is logged and the "loading" dialog is
 * closed. On success, the order id and the amount due are copied from the ChargeProblem reply into
 * the activity.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.content.Context;

import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

final class CreateOrderCallback extends ToastErrorCallback {
    final VipPayActivity activity;

    CreateOrderCallback(VipPayActivity vipPayActivity, Context context) {
        super(context);
        this.activity = vipPayActivity;
    }

    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        super.operationExecutedFailed(operation, exception);
        Logger.debug(exception);
        this.activity.dismissDialog("loading");
    }

    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.activity.dismissDialog("loading");
        this.activity.mOrderId = ((ChargeProblem)result.getResponseContent()).orderId;
        this.activity.mPrice = ((ChargeProblem)result.getResponseContent()).needPay;
        // With mOrderId now set, this call takes the paying branch of payByPhoneBalance instead of
        // creating another order.
        this.activity.payByPhoneBalance();
    }
}
