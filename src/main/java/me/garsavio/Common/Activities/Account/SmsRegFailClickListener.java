/*
 * Button handler for the failed SMS-registration dialog. Index 0 waits again with the existing
 * token; any other index finishes and opens normal registration.
 */
package me.garsavio.Common.Activities.Account;

import android.content.DialogInterface;

final class SmsRegFailClickListener implements DialogInterface.OnClickListener {

    SmsRegFailClickListener(RegisterSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.continueWaiting();
            return;
        }
        activity.finish();
        // The view argument is null because onClickNormalRegister doesn't read it.
        activity.onClickNormalRegister(null);
    }

    final RegisterSelectionActivity activity;
}
