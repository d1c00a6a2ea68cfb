/*
 * Handles the server's answer to toggling forum reply pushes in SettingsActivity. A reply whose
 * success flag is set closes the "waiting" dialog, flips the switch and saves the new state in
 * AppSettingsManager. Otherwise the dialog is closed and a generic error toast is shown.
 */
package me.garsavio.Common.Activities.UserCenter;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.DataManager.AppSettingsManager;
import me.garsavio.Common.Network.WebOperation;

final class BbsPushCallback
    implements me.garsavio.Common.Network.WebOperation.OperationCallback
{
    final SettingsActivity activity;

    BbsPushCallback(SettingsActivity act)
    {
        activity = act;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error)
    {
        activity.dismissDialog("waiting");
        // The error argument is ignored, so an unsuccessful reply (passed with a null error) and a
        // thrown exception show the same message.
        activity.showToast(R.string.error_msg);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        SettingsActivity.ReplyPushState state = (SettingsActivity.ReplyPushState)result.getResponseContent();
        if (!state.success)
        {
            operationExecutedFailed(operation, null);
            return;
        }
        AppSettingsManager appSettingsManager = AppSettingsManager.getDeviceSetting(activity.getApplicationContext());
        activity.dismissDialog("waiting");
        // The switch flips only after the server confirms. The stored state matches the
        // switch's new position.
        activity.mBBSPush.setChecked(!activity.mBBSPush.isChecked());
        appSettingsManager.setBBSReplyPushState(activity.mBBSPush.isChecked());
    }
}
