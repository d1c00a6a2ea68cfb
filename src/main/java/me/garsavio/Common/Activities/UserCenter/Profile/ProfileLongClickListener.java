/*
 * Handles a long press on a profile row by asking to confirm the deletion. The confirm button gets
 * a DeleteConfirmListener carrying the row's patient id, and the cancel button only closes the
 * dialog.
 */
package me.garsavio.Common.Activities.UserCenter.Profile;

import android.app.AlertDialog;
import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.PatientProfileInfo;

final class ProfileLongClickListener implements View.OnLongClickListener {

    final PatientProfileInfoActivity40 activity;

    ProfileLongClickListener(PatientProfileInfoActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        final int diseaseID = ((PatientProfileInfo) view.getTag()).getPatientId();
        new AlertDialog.Builder(this.activity).setTitle(
                R.string.patientprofile_delete_confirm
        ).setPositiveButton(
                R.string.confirm, new DeleteConfirmListener(this, diseaseID)
        ).setNegativeButton(
                R.string.cancel, null
        ).show();

        // Returning true consumes the long press, so the row's click listener does not also open
        // the edit screen.
        return true;
    }
}
