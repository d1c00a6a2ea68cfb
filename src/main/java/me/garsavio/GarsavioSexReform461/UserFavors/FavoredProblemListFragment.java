/*
 * Lists the user's favored questions, drawing rows with FavoredProblemCell. FavorProblemManager
 * backs the empty check, the paged fetch and removal by toggle. The base fragment drives loading,
 * and the shared listeners route taps to viewFavoredItem and confirmed removals to
 * deleteFavoredItem.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import me.garsavio.Common.Activities.AskDoctor.OthersProblemDetailActivity361;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data.ClinicProblem;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.favor.FavorProblemManager;
import me.garsavio.G7Annotation.adapter.ListAdapter;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class FavoredProblemListFragment extends UserFavorsListFragment<ClinicProblem> {
    @Override
    protected void deleteFavoredItem(ClinicProblem item) {
        // Toggling the problem id removes the favorite, and the result is shown through
        // getOperateFavorListener.
        FavorProblemManager.getInstance(getActivity()).toggleFavor(item.getProblemId(), getOperateFavorListener(), getActivity());
    }

    @Override
    protected ListAdapter getListAdapter() {
        ListAdapter listAdapter = new ListAdapter(getActivity());
        // Rows whose item is a ClinicProblem are built with FavoredProblemCell.
        listAdapter.setHolderForObject(ClinicProblem.class, FavoredProblemCell.class);
        return listAdapter;
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int page, int pagesize) {
        return FavorProblemManager.getInstance(getActivity()).fetchRemoteList(page, pagesize, getWebOperationCallback(page), getActivity());
    }

    @Override
    protected void loadDataList(boolean ignoreExisting, boolean manualRefresh) {
        // An empty local cache shows the no-content state without a request; otherwise the normal
        // paged load runs.
        if (FavorProblemManager.getInstance(getActivity()).getLocalData().isEmpty()) {
            setListStatus(ListStatus.STATE_EMPTY, getString(R.string.no_content));
        } else {
            super.loadDataList(ignoreExisting, manualRefresh);
        }
    }

    @Override
    protected void viewFavoredItem(ClinicProblem item) {
        // Opens the question detail screen with only the problem id.
        ActivityLauncher.open(getActivity(), OthersProblemDetailActivity361.class,
                "f1", item.getProblemId());
    }

}
