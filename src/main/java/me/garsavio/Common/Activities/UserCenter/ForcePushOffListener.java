package me.garsavio.Common.Activities.UserCenter;

import android.content.DialogInterface;
import android.view.View;

/**
 * Button 1 ("force push off") turns the push off; button 0 keeps it on.
 */
final class ForcePushOffListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    final View view;

    ForcePushOffListener(SettingsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            this.activity.updatePushInfo(this.view);
        }
    }
}
