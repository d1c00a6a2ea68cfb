/*
 * Click handler for a related-problem row that opens the doctor page route through ActivityRouter,
 * passing the doctor's id under key "f4" and name under "f5", using the owning adapter's Context.
 */
package me.garsavio.Common.adapters;

import android.text.TextUtils;
import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class DoctorClickListener2 implements View.OnClickListener {
    final SmartSearchProblem problem;
    final RelatedProblemAdapter adapter;

    DoctorClickListener2(RelatedProblemAdapter adapter, SmartSearchProblem problem) {
        this.adapter = adapter;
        this.problem = problem;
    }

    @Override
    public final void onClick(View v) {
        // A null or empty doctor id means no navigation, so the click is silently ignored.
        if (!TextUtils.isEmpty(problem.getDoctor().getDoctorId())) {
            ActivityRouter.open(this.adapter.getContext(), "garsavio://clinic/doctor/", "f4", problem.getDoctor().getDoctorId(), "f5", problem.getDoctor().getDoctorName());
        }
    }
}
