/*
 * Forwards a tap on a problem row to the adapter's listener, along with the problem bound when the
 * row was drawn. It does nothing if either the listener or the problem is null.
 */
package me.garsavio.Common.clinicdoctor;

import android.view.View;

import me.garsavio.Common.Data.DoctorClassicProblem;

final class ProblemClickListener implements View.OnClickListener {
    final DoctorClassicProblem problem;
    final ClinicDoctorListAdapter adapter;

    ProblemClickListener(ClinicDoctorListAdapter adapter, DoctorClassicProblem problem) {
        this.adapter = adapter;
        this.problem = problem;
    }

    public final void onClick(View view) {
        if (this.adapter.mListener != null && this.problem != null) {
            this.adapter.mListener.onClickDoctorProblems(this.problem);
        }
    }
}
