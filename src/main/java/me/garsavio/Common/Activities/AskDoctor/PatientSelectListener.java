/*
 * Reacts to choices in the patient selection dialog of MineProblemDetailActivity361. Adding a
 * patient opens the patient edit route for a result with request code 144. Picking a patient
 * stores it on the activity and shows it.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Dialog.PatientSelectDialog;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class PatientSelectListener implements PatientSelectDialog.PatientSelectListener {
    final MineProblemDetailActivity361 activity;

    PatientSelectListener(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void onAddNewPatient() {
        ActivityRouter.openForResult(this.activity, "garsavio://patient/edit/", 144);
    }

    @Override
    public final void onSelectPatient(PatientProfileInfo patient) {
        this.activity.mSelectedPatient = patient;
        this.activity.showPatientInfo();
        // The submit-profile button is made visible for every status except 0 and 8. For those two
        // statuses it is left as it was, not hidden.
        if (this.activity.getProblemStatus() != 0 && this.activity.getProblemStatus() != 8) {
            this.activity.mSubmitProfileBtn.setVisibility(View.VISIBLE);
        }

    }
}
