/*
 * Handles the find-password request result for the activity: on failure it closes the "submitting"
 * dialog and toasts the exception text; on success it toasts that the link was sent, closes the
 * dialog and finishes the screen.
 */
package me.garsavio.Common.Activities.Account;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class FindPasswordResultCallback implements WebOperation.OperationCallback
{
    final FindPasswordActivity activity;

    FindPasswordResultCallback(FindPasswordActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void operationExecutedFailed(WebOperation op, Exception exception)
    {
        this.activity.dismissDialog("submitting");
        this.activity.showToast(exception.toString());
    }

    public final void operationExecutedSuccess(WebOperation op,
            WebOperation.OperationResult result)
    {
        this.activity.showToast(R.string.pass_link_sent);
        this.activity.dismissDialog("submitting");
        this.activity.finish();
    }
}
