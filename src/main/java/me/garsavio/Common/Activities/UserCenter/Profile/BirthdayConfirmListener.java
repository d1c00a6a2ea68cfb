/*
 * Confirmation handler for the save-today-as-birthday prompt: a click on button index 0 submits
 * the edit activity's profile, and any other button does nothing.
 */
package me.garsavio.Common.Activities.UserCenter.Profile;

import android.content.DialogInterface;

final class BirthdayConfirmListener implements DialogInterface.OnClickListener {
    final PatientProfileEditActivity40 activity;

    BirthdayConfirmListener(PatientProfileEditActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        if (button == 0) {
            this.activity.submitPatientProfileInfo();
        }
    }
}
