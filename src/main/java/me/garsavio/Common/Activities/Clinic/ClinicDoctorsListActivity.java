/*
 * Lists the doctors of one clinic, whose id comes from extra "f2" (default -1) and name from "f3".
 * getFragment hands only the clinic id to ClinicDoctorsFragment in a fresh bundle under the same
 * key. The title is the clinic name followed by a fixed suffix string; a missing name becomes the
 * text "null".
 */
package me.garsavio.Common.Activities.Clinic;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.RefreshableListViewActivity;
import me.garsavio.Common.Data.ClinicDoctor;
import me.garsavio.Common.Fragment.Clinic.ClinicDoctorsFragment;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://clinic/doctors/list/")
public class ClinicDoctorsListActivity extends RefreshableListViewActivity<ClinicDoctor> {
	
	@ExtraBinding(key = "f3")
	protected String mClinicName = null;
	@ExtraBinding(key = "f2")
	protected int mClinicId = -1;

	@Override
	protected Fragment getFragment() {
		ClinicDoctorsFragment fragment = new ClinicDoctorsFragment();
		// A new bundle means no other intent extras reach the fragment, only the clinic id.
		Bundle bundle = new Bundle();
		bundle.putInt("f2", mClinicId);
		
		fragment.setArguments(bundle);
		
		return fragment;
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		setTitle(mClinicName + getString(R.string.clinicproblem_experts_list));
	}

}
