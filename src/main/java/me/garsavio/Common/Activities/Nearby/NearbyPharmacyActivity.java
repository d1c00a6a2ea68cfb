/*
 * Shows a refreshable list of nearby pharmacies. It can be opened through its registered route,
 * uses a NearbyPharmacyFragment for the list and sets a fixed title.
 */
package me.garsavio.Common.Activities.Nearby;

import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.RefreshableListViewActivity;
import me.garsavio.Common.Data40.Nearby.SogouPharmacy;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Fragment.Nearby.NearbyPharmacyFragment;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute(url = "garsavio://nearby/pharmacy/")
public class NearbyPharmacyActivity extends RefreshableListViewActivity<SogouPharmacy> {

	@Override
	protected RemoteDataListFragment<SogouPharmacy> getFragment() {
		// Unlike the doctors screen, no intent extras are forwarded, so the fragment is created
		// with no arguments.
		return new NearbyPharmacyFragment();
	}

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Set after the base creation step has run.
        setTitle(R.string.drug_detail_nearby_store);
    }
}
