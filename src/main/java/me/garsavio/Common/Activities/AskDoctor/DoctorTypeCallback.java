/*
 * Receives the doctor type picked in the commit dialog, stores it on the activity and then starts
 * committing the problems.
 */
package me.garsavio.Common.Activities.AskDoctor;

import me.garsavio.Common.Dialog.CommitDoctorTypeDialog;

final class DoctorTypeCallback implements CommitDoctorTypeDialog.DoctorTypeListener {
    final MineProblemDetailActivity361 activity;

    DoctorTypeCallback(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void onChooseDoctorType(String type) {
        // The type is set first, so the value is already in place when commitProblems is called.
        this.activity.mDoctorType = type;
        this.activity.commitProblems();
    }
}
