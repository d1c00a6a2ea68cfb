/*
 * Forwards a click to the clinic problems activity, which opens the doctor list for the current
 * clinic.
 */
package me.garsavio.Common.Activities.Clinic;

import android.view.View;

final class ClinicDoctorsClickListener implements android.view.View.OnClickListener {
	public final void onClick(View view) {
		this.activity.gotoCinicDoctors();
	}
	ClinicDoctorsClickListener(ClinicProblemsActivity activity) {
			this.activity = activity;
	}

	final ClinicProblemsActivity activity;
}
