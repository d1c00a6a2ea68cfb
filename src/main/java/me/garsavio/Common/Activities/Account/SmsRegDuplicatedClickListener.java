/*
 * Button handler for the duplicated-registration dialog. Button index 0 opens password recovery;
 * any other index opens login with an empty username and password. Both paths finish the activity
 * first.
 */
package me.garsavio.Common.Activities.Account;

import android.content.DialogInterface;

final class SmsRegDuplicatedClickListener implements DialogInterface.OnClickListener {

    SmsRegDuplicatedClickListener(RegisterSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.finish();
            activity.gotoForgetPass();
            return;
        }
        activity.finish();
        activity.gotoLogin("", "", false);
    }

    final RegisterSelectionActivity activity;
}
