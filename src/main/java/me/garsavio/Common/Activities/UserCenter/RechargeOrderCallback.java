/*
 * Receives a newly created recharge order for RechargeInputAmountActivity, stores its id on the
 * activity and starts payment. A failure only shows an order-creation error toast.
 */
package me.garsavio.Common.Activities.UserCenter;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.AddBalanceOrderOperation;

final class RechargeOrderCallback
    implements me.garsavio.Common.Network.WebOperation.OperationCallback
{
    final RechargeInputAmountActivity activity;
    /**
     * Pay type fixed at construction and passed unchanged to activity.pay together with the new
     * order id.
     */
    final int payType;

    RechargeOrderCallback(RechargeInputAmountActivity act, int i)
    {
        activity = act;
        payType = i;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error)
    {
        activity.showToast(R.string.create_order_failed);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        AddBalanceOrderOperation.OrderResult orderResult = (AddBalanceOrderOperation.OrderResult)result.getResponseContent();
        activity.mOrderId = orderResult.orderId;
        activity.pay(orderResult.orderId, payType);
    }
}
