/*
 * Opens a doctor's home page from a search result row whose tag holds a SmartSearchDoctor, passing
 * the doctor id under "f4" and the name under "f5".
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchDoctor;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultDoctorClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;

    SearchResultDoctorClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    public final void onClick(View view) {
        // Rows without a SmartSearchDoctor tag are ignored entirely, so nothing is logged for them
        // either.
        if(view.getTag() != null && view.getTag() instanceof SmartSearchDoctor) {
            fragment.logClick("DOCTOR_LIST");
            SmartSearchDoctor doctor = (SmartSearchDoctor) view.getTag();
            ActivityLauncher
                    .open(fragment, me.garsavio.Common.Activities.Clinic.ClinicDoctorHomeActivity40.class,
                            "f4", doctor.getDoctorId(), "f5",
                            doctor.getDoctorName());
        }
    }
}
