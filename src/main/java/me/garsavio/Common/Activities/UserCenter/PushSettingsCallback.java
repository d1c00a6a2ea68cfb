/*
 * Fetches the device's push preferences for SettingsActivity. On success it closes the "waiting"
 * dialog, copies the three push flags from the reply into AppSettingsManager and refreshes the
 * push view from those settings. On failure the inherited ToastErrorCallback reports the error
 * first, then the dialog is closed.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.content.Context;

import me.garsavio.Common.DataManager.AppSettingsManager;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PushInfoOperation;

final class PushSettingsCallback extends ToastErrorCallback
{
    final SettingsActivity activity;

    PushSettingsCallback(SettingsActivity act, Context context)
    {
        super(context);
        activity = act;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error)
    {
        super.operationExecutedFailed(operation, error);
        activity.dismissDialog("waiting");
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        activity.dismissDialog("waiting");
        AppSettingsManager settings = AppSettingsManager.getDeviceSetting(activity.getApplicationContext());
        PushInfoOperation.PushInfo pushInfo = (PushInfoOperation.PushInfo)result.getResponseContent();
        settings.setIsRevDocPush(pushInfo.isRevDocPush);
        settings.setIsRevNewsPush(pushInfo.isRevNewsPush);
        settings.setIsRevShortNewsPush(pushInfo.isRevShortNewsPush);
        // The flags are written first, so the refresh reads the new values from the same settings
        // object.
        activity.refreshPushInfoView(settings);
    }
}
