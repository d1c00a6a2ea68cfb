/*
 * Passes a click on whatever view it is set on to ClinicRemarkActivity.onAssessProblem; the view
 * itself is ignored.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

final class AssessClickListener implements View.OnClickListener {
    final ClinicRemarkActivity activity;

    AssessClickListener(ClinicRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onAssessProblem();
    }
}
