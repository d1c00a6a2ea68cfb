package me.garsavio.Common.Activities.UserCenter;

import android.content.DialogInterface;

/**
 * Cancelling the loading of the invite code leaves the screen.
 */
final class InviteCancelListener implements DialogInterface.OnCancelListener {
    final InviteActivity activity;

    InviteCancelListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
