/*
 * Lists the user's favored encyclopedia entries, backed by FavorPediaManager for the empty check,
 * paged fetch and removal. Loading starts in loadDataList and reaches the server through
 * getLoadDataWebOperation. A tapped entry opens in a web page screen, and a confirmed long press
 * toggles it out of the favorites.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import me.garsavio.Common.Activities.Knowledge.KnowledgePediaWapActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data40.FavoredPedia;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.adapters.StringListAdapter;
import me.garsavio.Common.favor.FavorPediaManager;
import me.garsavio.G7Annotation.adapter.ListAdapter;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class FavoredPediaListFragment extends UserFavorsListFragment<FavoredPedia> {
    @Override
    protected void deleteFavoredItem(FavoredPedia item) {
        // Toggling the entry's id removes it from the favorites; the outcome is reported as a
        // toast.
        FavorPediaManager.getInstance(getActivity()).toggleFavor(item.getPediaId(), getOperateFavorListener(), getActivity());
    }
    
    @Override
    protected ListAdapter getListAdapter() {
        return new StringListAdapter(getActivity());
    }
    
    @Override
    protected WebOperation getLoadDataWebOperation(int page, int pagesize) {
        // Page and page size pass through unchanged; the callback is bound to the requested page.
        return FavorPediaManager.getInstance(getActivity()).fetchRemoteList(page, pagesize, getWebOperationCallback(page), getActivity());
    }
    
    @Override
    protected void loadDataList(boolean ignoreExisting, boolean manualRefresh) {
        // With no locally cached entries the list goes straight to the no-content state; otherwise
        // the base loader runs with the same flags.
        if (FavorPediaManager.getInstance(getActivity()).getLocalData().isEmpty()) {
            setListStatus(ListStatus.STATE_EMPTY, getString(R.string.no_content));
        } else {
            super.loadDataList(ignoreExisting, manualRefresh);
        }
    }
    
    @Override
    protected void viewFavoredItem(FavoredPedia item) {
        // Passes the entry's id, title and url, so the screen can load the page without another
        // lookup.
        ActivityLauncher.open(getActivity(), KnowledgePediaWapActivity.class,"z0", item.getPediaId(), "z6", item.getPediaTitle(), "z5", item.getPediaUrl());
    }
    
}
