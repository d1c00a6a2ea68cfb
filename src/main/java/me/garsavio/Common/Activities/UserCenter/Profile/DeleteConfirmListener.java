package me.garsavio.Common.Activities.UserCenter.Profile;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ProfileLongClickListener listener;
    final int patientId;

    DeleteConfirmListener(ProfileLongClickListener listener, int patientId) {
        this.listener = listener;
        this.patientId = patientId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.listener.activity.deletePatientProfileInfo(this.patientId);
    }
}
