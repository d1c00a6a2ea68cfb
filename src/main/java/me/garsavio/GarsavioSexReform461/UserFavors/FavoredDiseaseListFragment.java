/*
 * Lists the user's favored diseases as one page of the favorites pager. FavorDiseaseManager
 * supplies the local cache used for the empty check, the paged remote fetch and the toggle that
 * removes an item. The base fragment drives loading through loadDataList and
 * getLoadDataWebOperation. Row taps come back through viewFavoredItem, and confirmed long-press
 * removals come back through deleteFavoredItem.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import me.garsavio.GarsavioDoctor.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data40.FavoredDisease40;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.adapters.StringListAdapter;
import me.garsavio.Common.favor.FavorDiseaseManager;
import me.garsavio.G7Annotation.adapter.ListAdapter;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class FavoredDiseaseListFragment extends UserFavorsListFragment<FavoredDisease40> {
    /**
     * Toggling a favored disease removes it from the favorites; the result toast comes from
     * getOperateFavorListener.
     */
    @Override
    protected void deleteFavoredItem(FavoredDisease40 item) {
        FavorDiseaseManager.getInstance(getActivity()).toggleFavor(item.getDiseaseId(), getOperateFavorListener(), getActivity());
    }

    @Override
    protected ListAdapter getListAdapter() {
        return new StringListAdapter(getActivity());
    }

    @Override
    protected WebOperation getLoadDataWebOperation(int page, int pagesize) {
        return FavorDiseaseManager.getInstance(getActivity()).fetchRemoteList(page, pagesize, getWebOperationCallback(page), getActivity());
    }

    @Override
    protected void loadDataList(boolean ignoreExisting, boolean manualRefresh) {
        // When the manager's local copy is empty, the no-content state is shown at once and no
        // page request is made. Otherwise both flags pass unchanged to the base loader.
        if (FavorDiseaseManager.getInstance(getActivity()).getLocalData().isEmpty()) {
            setListStatus(ListStatus.STATE_EMPTY, getString(R.string.no_content));
        } else {
            super.loadDataList(ignoreExisting, manualRefresh);
        }
    }


    @Override
    protected void viewFavoredItem(FavoredDisease40 item) {
        // The fragment itself, not its activity, is the launch source. The disease name goes under
        // two keys.
        ActivityLauncher.open(
                this, Level2SearchResultActivity.class,
                "z0", item.getDiseaseId(),
                "z1", item.getDiseaseName(),
                "z7", item.getDiseaseName(),
                "z4", "disease");
    }

}
