/*
 * Tap handler for rows of ClinicDoctorsFragment's list. It looks up the tapped ClinicDoctor and
 * opens the clinic doctor route with that doctor's id and name.
 */
package me.garsavio.Common.Fragment.Clinic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import me.garsavio.Common.Data.ClinicDoctor;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class ClinicDoctorItemClickListener implements AdapterView.OnItemClickListener {
    final ClinicDoctorsFragment fragment;

    ClinicDoctorItemClickListener(ClinicDoctorsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        ClinicDoctor doctor = (ClinicDoctor)adapter.getItemAtPosition(position - ((ListView)adapter).getHeaderViewsCount());
        // Passes the id under "f4" and the name under "f5", the keys the doctor home screen binds
        // its id from.
        ActivityRouter.open(this.fragment.getActivity(), "garsavio://clinic/doctor/", "f4", doctor.getDoctorId(), "f5", doctor.getDoctorName());
    }
}
