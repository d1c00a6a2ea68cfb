/*
 * Checks the outcome of a phone-bill payment for one order. A successful check shows a dialog with
 * the activity's amount formatted into the success text; dismissing that dialog closes the
 * activity. A hint of 0 asks the activity to check the same order again. Transport failures are
 * left to ToastErrorCallback.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.content.Context;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.CheckPhonePayOperation;

final class CheckPhonePayCallback extends ToastErrorCallback
{
    final RechargePhonePayActivity activity;
    /**
     * Order id kept so that a repeated check targets the same order.
     */
    final String orderId;

    CheckPhonePayCallback(RechargePhonePayActivity act, Context context, String s)
    {
        super(context);
        activity = act;
        orderId = s;
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        CheckPhonePayOperation.CheckPhonePayResult phonePayResult = (CheckPhonePayOperation.CheckPhonePayResult)result.getResponseContent();
        if (phonePayResult.success)
        {
        	(new PhonePaySuccessDialog(this)).setTitle(activity.getString(R.string.recharge_success)).setMessage(String.format(activity.getString(R.string.recharge_phonepay_success), new Object[] {
            Integer.valueOf(activity.mAmount)
            })).show(activity.getSupportFragmentManager(), "");
            return;
        }
        // On an unsuccessful result, any non-zero hint ends here with nothing shown.
        if (phonePayResult.hint == 0)
        {
            activity.checkPayResult(orderId);
            return;
        }
    }
}
