/*
 * Handles the reply to a phone-card recharge for one order. A successful recharge moves on to the
 * activity's payment check for the same order id. A refused one shows a recharge-failed alert,
 * with the server's error text as its message when there is any. Transport failures show a toast
 * with the exception text, or a fixed message when there is no exception.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PhoneCardRechargeOperation;

final class PhoneCardRechargeCallback extends ToastErrorCallback
{
    final RechargePhonePayActivity activity;
    /**
     * Order id handed to checkPayResult after a successful recharge.
     */
    final String orderId;

    PhoneCardRechargeCallback(RechargePhonePayActivity act, Context context, String s)
    {
        super(context);
        activity = act;
        orderId = s;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error)
    {
        if (error == null)
            activity.showToast("\u5145\u503C\u5931\u8D25");
        else
            activity.showToast(error.toString());
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        PhoneCardRechargeOperation.PhoneCardRechargeResult rechargeResult = (PhoneCardRechargeOperation.PhoneCardRechargeResult)result.getResponseContent();
        if (rechargeResult.success)
        {
            activity.checkPayResult(orderId);
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either case gives a title-only alert.
        if (TextUtils.isEmpty(rechargeResult.errorMsg))
        {
            (new AlertDialogFragment()).setTitle(activity.getString(R.string.recharge_failed)).show(activity.getSupportFragmentManager(), "");
            return;
        } else
        {
            (new AlertDialogFragment()).setTitle(activity.getString(R.string.recharge_failed)).setMessage(rechargeResult.errorMsg).show(activity.getSupportFragmentManager(), "");
            return;
        }
    }
}
