/*
 * Handles one poll of the SMS registration status, tagged with its attempt number nTry. A
 * successful registration closes the "sms" dialog, shows the ok dialog and marks the user as
 * having free. A reply that isn't a first registration shows the duplicated dialog. Otherwise, and
 * on request failure, it schedules SmsRegRetryTask after 5 s until nTry reaches 2; then the
 * failure dialog appears and a timeout event is logged.
 */
package me.garsavio.Common.Activities.Account;

import me.garsavio.Common.Data40.SmsRegResult;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.user.UserAccount;

final class SmsRegCheckListener implements WebOperation.OperationCallback {

    SmsRegCheckListener(RegisterSelectionActivity activity, int nTry) {
        this.activity = activity;
        this.nTry = nTry;
    }

    @Override
    public final void operationExecutedFailed(WebOperation op, Exception exception) {
        // Attempts 0 and 1 schedule another poll; attempt 2 ends polling with the failure dialog.
        if (nTry == 2) {
            activity.dismissDialog("sms");
            activity.onSmsRegisterFail();
            Logger.logFlurry("SMSRegTimeout");
        } else {
            activity.getHandler().postDelayed(new SmsRegRetryTask(this), 5000);
        }
    }

    @Override
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        SmsRegResult regResult = (SmsRegResult) result.getResponseContent();
        if (regResult.isRegisterSucceed()) {
            activity.dismissDialog("sms");
            activity.onSmsRegisterOk(regResult);
            UserAccount.getUser(activity).setHasFree(true);
        } else {
            // A reply that is neither successful nor a first registration ends polling at once,
            // whatever nTry is.
            if (!(regResult.getIsFirstReg())) {
                activity.dismissDialog("sms");
                activity.onSmsRegisterDuplicated();
            } else {
                if (nTry == 2) {
                    // A last attempt without a result reuses the failure branch, so it gets the
                    // same dialog and log entry.
                    operationExecutedFailed(op, null);
                } else {
                    activity.getHandler().postDelayed(new SmsRegRetryTask(this), 5000);
                }
            }
        }
    }

    final RegisterSelectionActivity activity;
    final int nTry;
}
