/*
 * Lists the user's favored doctors, drawing each row with FavoredDoctorCell. FavorDoctorManager
 * backs the empty-cache check, the paged fetch and removal by toggle. The base fragment calls
 * loadDataList and getLoadDataWebOperation to fill the list. Taps and confirmed removals reach
 * viewFavoredItem and deleteFavoredItem through the shared listeners.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import me.garsavio.GarsavioDoctor.Activities.Clinic.ClinicDoctorHomeActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data40.FavoredDoctor40;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.favor.FavorDoctorManager;
import me.garsavio.G7Annotation.adapter.ListAdapter;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class FavoredDoctorListFragment extends UserFavorsListFragment<FavoredDoctor40> {

    @Override
    protected void deleteFavoredItem(final FavoredDoctor40 item) {
        FavorDoctorManager.getInstance(getActivity()).toggleFavor(item.getDoctorId(), getOperateFavorListener(), getActivity());
    }

    @Override
    protected ListAdapter getListAdapter() {
        ListAdapter listAdapter = new ListAdapter(getActivity());
        // Rows whose item is a FavoredDoctor40 are built with FavoredDoctorCell.
        listAdapter.setHolderForObject(FavoredDoctor40.class, FavoredDoctorCell.class);
        return listAdapter;
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int page, int pagesize) {
        // The page and page size go straight to the manager, and getWebOperationCallback(page)
        // ties the reply to the page that was requested.
        return FavorDoctorManager.getInstance(getActivity()).fetchRemoteList(page, pagesize, getWebOperationCallback(page), getActivity());
    }

    @Override
    protected void loadDataList(boolean ignoreExisting, boolean manualRefresh) {
        // An empty local cache shows the no-content state without any request; a non-empty one
        // falls through to the normal paged load.
        if (FavorDoctorManager.getInstance(getActivity()).getLocalData().isEmpty()) {
            setListStatus(ListStatus.STATE_EMPTY, getString(R.string.no_content));
        } else {
            super.loadDataList(ignoreExisting, manualRefresh);
        }
    }

    @Override
    protected void viewFavoredItem(FavoredDoctor40 item) {
        // Opens the doctor's home screen with the doctor's id and name.
        ActivityLauncher.open(getActivity(), ClinicDoctorHomeActivity.class,
                "f4", item.getDoctorId(),
                "f5", item.getDoctorName());
    }

}
