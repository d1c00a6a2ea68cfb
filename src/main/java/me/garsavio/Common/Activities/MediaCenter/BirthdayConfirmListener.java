package me.garsavio.Common.Activities.MediaCenter;

import android.content.DialogInterface;

final class BirthdayConfirmListener implements DialogInterface.OnClickListener {
    final HealthProgramSubscribeActivity activity;

    BirthdayConfirmListener(HealthProgramSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // Button 0 ("确定") keeps today as the birthday and subscribes; the other re-picks.
        if (button == 0) {
            this.activity.subscribeHealthProgram();
        }
    }
}
