/*
 * Opens the answering doctor's home screen when the portrait in a favored question row is tapped,
 * using the problem bound at that moment.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.Clinic.ClinicDoctorHomeActivity;
import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class ProblemDoctorClickListener implements View.OnClickListener {
	final FavoredProblemCell cell;
	final ClinicProblem problem;
	final Context context;

	ProblemDoctorClickListener(final FavoredProblemCell favoredProblemCell,
			final ClinicProblem problem, final Context context) {
		this.cell = favoredProblemCell;
		this.problem = problem;
		this.context = context;
	}

	@Override
	public final void onClick(final View view) {
		// TextUtils.isEmpty covers both a null and an empty id. In either case the tap does
		// nothing.
		if (!TextUtils.isEmpty(this.problem.getDoctorId())) {
			ActivityLauncher.open(this.context,
					ClinicDoctorHomeActivity.class, new Object[]{
					"f4", this.problem.getDoctorId(),
					"f5", this.problem.getDoctorName()});
		}
	}
}
