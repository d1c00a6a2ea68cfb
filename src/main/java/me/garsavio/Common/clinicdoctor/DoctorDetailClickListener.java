/*
 * Opens the doctor detail route through ActivityRouter, passing the adapter's doctor id, read at
 * click time, under the key "f4".
 */
package me.garsavio.Common.clinicdoctor;

import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class DoctorDetailClickListener implements View.OnClickListener {
    final ClinicDoctorListAdapter adapter;

    DoctorDetailClickListener(ClinicDoctorListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        ActivityRouter.open(this.adapter.getContext(), "garsavio://clinic/doctor/detail/", "f4", this.adapter.mDoctorId);
    }
}
