/*
 * Handles taps on the nearby-doctor list. It looks up the tapped doctor in the owning fragment's
 * adapter and opens one of two clinic screens through ActivityLauncher, passing the doctor's id,
 * and in one branch also the name, as key/value extras.
 */
package me.garsavio.Common.Fragment.Nearby;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Activities.Clinic.ClinicDoctorDetailActivity;
import me.garsavio.Common.Activities.Clinic.ClinicDoctorHomeActivity40;
import me.garsavio.Common.Network.WebOperations.SearchNearbyDoctorOperation;

final class DoctorItemClickListener implements AdapterView.OnItemClickListener {
	private NearbyDoctorsFragment fragment;

	DoctorItemClickListener(NearbyDoctorsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The clicked position is reduced by one before the adapter lookup, so position 1 reads
		// adapter item 0 and the cast expects a NearbyDoctorDetail there.
		SearchNearbyDoctorOperation.NearbyDoctorDetail detail = (SearchNearbyDoctorOperation.NearbyDoctorDetail) fragment.mAdapter
				.getItem(position - 1);

		// Doctors flagged isIsGarsavioDoctor open the home screen with id and name. All others open
		// the detail screen with the id only.
		if (detail.isIsGarsavioDoctor()) {
			me.garsavio.G7Annotation.Navigation.ActivityLauncher.open(fragment.getActivity(),
                    ClinicDoctorHomeActivity40.class, "f4",
                    detail.getDoctorId(), "f5", detail.getDoctorName());
		} else {
			me.garsavio.G7Annotation.Navigation.ActivityLauncher.open(fragment.getActivity(),
                    ClinicDoctorDetailActivity.class, "f4", detail
					.getDoctorId());
		}
	}
}
