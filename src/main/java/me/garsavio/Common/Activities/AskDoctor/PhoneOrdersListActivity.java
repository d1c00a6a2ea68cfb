/*
 * Routes the garsavio problem-orders URL to a refreshable list screen whose content is a new
 * PhoneOrdersFragment. The screen title is set after the base creation step has run. The class is
 * marked deprecated.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.os.Bundle;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.RefreshableListViewActivity;
import me.garsavio.Common.Data.PhoneOrder;
import me.garsavio.Common.Fragment.Base.RemoteDataListFragment;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@Deprecated
@UrlRoute(url = "garsavio://problem/orders/")
public class PhoneOrdersListActivity extends RefreshableListViewActivity<PhoneOrder> {

    @Override
    protected RemoteDataListFragment<PhoneOrder> getFragment() {
        return new PhoneOrdersFragment();
    }


    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.setTitle(R.string.my_clinic_orders);
    }

}
