/*
 * Negative button of the home page update dialog: asks AppUpdater, looked up with the activity as
 * context, to put the update off.
 */
package me.garsavio.Common.Activities;

import android.content.DialogInterface;

import me.garsavio.Common.DataManager.AppUpdater;

final class UpdateLaterListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    UpdateLaterListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        AppUpdater.getInstance(this.activity).updateLater();
    }
}
