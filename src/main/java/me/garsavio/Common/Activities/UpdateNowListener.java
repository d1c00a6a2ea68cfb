/*
 * Positive button of the home page update dialog: asks AppUpdater to start the update now, passing
 * the activity both for the lookup and to updateNow.
 */
package me.garsavio.Common.Activities;

import android.content.DialogInterface;

import me.garsavio.Common.DataManager.AppUpdater;

final class UpdateNowListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    UpdateNowListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        AppUpdater.getInstance(this.activity).updateNow(this.activity);
    }
}
