/*
 * Loads invitation details for InviteActivity. On success it stores them through
 * UserQuotaManager.setQuickPass, has the activity rebuild its views and closes the progress
 * dialog. On failure or an empty reply it closes the dialog, shows a toast and finishes the
 * activity.
 */
package me.garsavio.Common.Activities.UserCenter;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.DataManager.UserQuotaManager;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.InvitationOperation;

final class InviteCallback
    implements me.garsavio.Common.Network.WebOperation.OperationCallback
{
    final InviteActivity activity;
    final ProgressDialogFragment progressDialog;

    InviteCallback(InviteActivity act, ProgressDialogFragment pdf)
    {
        this.activity = act;
        progressDialog = pdf;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error)
    {
        // Any exception from dismiss is ignored so that the toast and finish below still run.
        try
        {
            progressDialog.dismiss();
        } catch (Exception exception) { }
        if (error == null)
            activity.showToast(R.string.default_network_error);
        else
            activity.showToast(error.toString());
        activity.finish();
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        InvitationOperation.InvitationInfo info = (InvitationOperation.InvitationInfo)result.getResponseContent();
        if (info == null)
        {
            operationExecutedFailed(operation, null);
            return;
        }
        UserQuotaManager.setQuickPass(info);
        activity.setViews();
        // Same guard as in the failure path: a failing dismiss must not disturb the views that
        // were just set.
        try
        {
            progressDialog.dismiss();
        } catch (Exception exception) { }
    }
}
