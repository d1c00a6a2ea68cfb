/*
 * Shows a refreshable list of nearby doctors by hosting a NearbyDoctorsFragment as the list part
 * of this activity.
 */
package me.garsavio.Common.Activities.Nearby;

import me.garsavio.Common.Activities.Base.RefreshableListViewActivity;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.Common.Fragment.Nearby.NearbyDoctorsFragment;
import me.garsavio.Common.Network.WebOperations.SearchNearbyDoctorOperation;

public class NearbyDoctorsActivity extends RefreshableListViewActivity<SearchNearbyDoctorOperation.NearbyDoctorDetail> {
    @Override
    protected RemoteDataListFragment<SearchNearbyDoctorOperation.NearbyDoctorDetail> getFragment() {
        NearbyDoctorsFragment listFragment = new NearbyDoctorsFragment();
        // Hands this activity's launch extras straight to the fragment, so any search parameters
        // in the intent reach it unchanged.
        listFragment.setArguments(getIntent().getExtras());
        return listFragment;
    }
}
