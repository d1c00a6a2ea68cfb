/*
 * Receives a recharge order for RechargePhonePayActivity and starts paying it. The order id is
 * saved on the activity first, and pay is called with that stored field. An empty reply goes to
 * the failure handler inherited from ToastErrorCallback with a null error; that handler also
 * reports transport failures.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.content.Context;

import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.AddBalanceOrderOperation;

final class RechargePayCallback extends ToastErrorCallback
{
    final RechargePhonePayActivity activity;

    RechargePayCallback(RechargePhonePayActivity act, Context context)
    {
        super(context);
        activity = act;
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        if (result.getResponseContent() != null)
        {
            AddBalanceOrderOperation.OrderResult orderResult = (AddBalanceOrderOperation.OrderResult)result.getResponseContent();
            activity.mOrderId = orderResult.orderId;
            activity.pay(activity.mOrderId);
            return;
        } else
        {
            operationExecutedFailed(operation, null);
            return;
        }
    }
}
