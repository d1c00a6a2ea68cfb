/*
 * Finishes a profile deletion started by the list activity. It always closes the deleting progress
 * dialog first. On error it shows a failure toast and leaves the rows as they are; on success it
 * removes the matching row from the content layout.
 */
package me.garsavio.Common.Activities.UserCenter.Profile;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.DataManager.PatientProfileManager;

final class DeleteProfileCallback implements PatientProfileManager.PatientOperationCallback {
    final PatientProfileInfoActivity40 activity;
    final int patientId;

    DeleteProfileCallback(PatientProfileInfoActivity40 activity, int patientId) {
        this.activity = activity;
        this.patientId = patientId;
    }

    @Override
    public final void onPatientOperationFinish(PatientProfileInfo profile, Exception error) {
        this.activity.dismissDialog("ddd");
        if (error != null) {
            this.activity.showToast(R.string.general_delete_failed);
            return;
        }

        this.activity.showToast(R.string.general_delete_succ);
        // Each row's tag is the PatientProfileInfo attached when the row was appended. Only the
        // first row whose id equals the deleted id is removed, and if no row matches, the layout
        // is left unchanged.
        for (int i = 0; i < this.activity.mContentLayout.getChildCount(); i++) {
            View cellView = this.activity.mContentLayout.getChildAt(i);
            int diseaseID = ((PatientProfileInfo) cellView.getTag()).getPatientId();
            if (diseaseID == this.patientId) {
                this.activity.mContentLayout.removeView(cellView);
                return;
            }
        }
    }
}
