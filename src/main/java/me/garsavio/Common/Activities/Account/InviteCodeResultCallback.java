/*
 * Handles the invite-code submission result: both outcomes first close progress dialog 298, then a
 * failure shows the generic network error toast while a success finishes the activity.
 */
package me.garsavio.Common.Activities.Account;

import android.widget.Toast;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class InviteCodeResultCallback implements WebOperation.OperationCallback
{
    final InputInviteCodeActivity activity;

    InviteCodeResultCallback(InputInviteCodeActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void operationExecutedFailed(WebOperation op, Exception exception)
    {
        // Activity.dismissDialog throws when no dialog with that id was shown, so the error is
        // swallowed and the toast is still reached.
        try
        {
            this.activity.dismissDialog(298);
        }
        catch (Exception e)
        {
        }
        Toast.makeText(this.activity, R.string.default_network_error, Toast.LENGTH_SHORT).show();
    }

    public final void operationExecutedSuccess(WebOperation op,
            WebOperation.OperationResult result)
    {
        try
        {
            this.activity.dismissDialog(298);
        }
        catch (Exception e)
        {
        }
        this.activity.finish();
    }
}
