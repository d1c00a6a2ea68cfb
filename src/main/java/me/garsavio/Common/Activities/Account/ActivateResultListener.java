/*
 * Handles the server's reply to an activation request made from ActivateActivity40, and reads and
 * writes that activity's dialog, submit button and fields directly. Both outcomes first close the
 * dialog tagged "s" and re-enable the submit button so the user can try again. When mType is 1 the
 * reply is a bind-phone result: its message, or a fallback string, is shown, and only a successful
 * bind records mPhone as the user's bound phone. Other types only show a registration-success
 * toast. A successful reply ends by returning RESULT_OK and finishing the activity.
 */
package me.garsavio.Common.Activities.Account;

import android.app.Activity;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.user.UserAccount;

final class ActivateResultListener implements WebOperation.OperationCallback {

    ActivateResultListener(ActivateActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation op, Exception exception) {
        // HTTP errors show the exception's own text. Any other failure shows the generic network
        // error, including the null exception passed from the success path.
        if (exception instanceof WebOperation.WebOperationHttpException) {
            activity.showToast(exception.toString());
        } else {
            activity.showToast(R.string.network_error);
        }

        activity.dismissDialog("s");
        activity.mSubmit.setEnabled(true);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        activity.dismissDialog("s");
        activity.mSubmit.setEnabled(true);

        if (activity.mType == 1) {
            if ((result == null) || (result.getResponseContent() == null)) {
                // A missing reply body goes through the failure path, which shows the network
                // error toast.
                operationExecutedFailed(op, null);
                return;
            }
            ActivateActivity40.ActivateRequestResult responseContent = (ActivateActivity40.ActivateRequestResult)
                    result.getResponseContent();

            String msg = responseContent.mMsg;
            // An empty or null server message falls back to a local string, chosen by mSucc.
            if (TextUtils.isEmpty(msg)) {
                msg = activity.getString(responseContent.mSucc ? R.string.bindphone_bind_succ
                        : R.string.bindphone_bind_failed);
            }

            activity.showToast(msg);
            // A failed bind returns before setResult, so the screen stays open for another
            // attempt.
            if (!responseContent.mSucc) {
                return;
            }

            // The stored user is updated only after a confirmed bind, with the phone number held
            // by the activity.
            UserAccount user = UserAccount.getUser(activity);
            user.setHasBindPhone(true);
            user.setBindPhone(activity.mPhone);
        } else {
            activity.showToast(R.string.register_succeed);
        }

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    final ActivateActivity40 activity;
}
