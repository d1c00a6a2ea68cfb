/*
 * Lists favored news items with striped rows and no dividers. Unlike the other favor lists, it
 * turns on pull refresh and load-more without a login check. It also has no empty-cache shortcut,
 * so every load goes to FavorNewsManager.fetchRemoteList. postProcessData numbers the items so
 * FavoredNewsCell can alternate backgrounds.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import android.view.View;

import java.util.List;

import me.garsavio.GarsavioSexReform461.Informations.NewsDetailActivity;
import me.garsavio.Common.Data.SearchResult.SearchNews;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.favor.FavorNewsManager;
import me.garsavio.G7Annotation.adapter.ListAdapter;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class FavoredNewsListFragment extends UserFavorsListFragment<SearchNews> {
    /**
     * Overrides the base rule, which enables these only for a logged-in user.
     */
    @Override
    protected boolean isPullRefreshEnabled() {
        return true;
    }
    
    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
    
    @Override
    protected void deleteFavoredItem(SearchNews item) {
        // The news id is passed to toggleFavor as its string form.
        FavorNewsManager.getInstance(getActivity())
        		.toggleFavor(String.valueOf(item.getNewsId()), getOperateFavorListener(), getActivity());
    }
    
    @Override
    protected ListAdapter getListAdapter() {
        ListAdapter listAdapter = new ListAdapter(getActivity());
        listAdapter.setHolderForObject(SearchNews.class, FavoredNewsCell.class);
        return listAdapter;
    }
    
    @Override
    protected WebOperation getLoadDataWebOperation(int page, int pagesize) {
        return FavorNewsManager.getInstance(getActivity())
        		.fetchRemoteList(page, pagesize, getWebOperationCallback(page), getActivity());
    }
    
    @Override
    protected void postProcessData(List<?> data) {
        super.postProcessData(data);
        // Each item's position becomes its index in this list; for example, the third item gets 2
        // and a gray background. The cast assumes every element is a SearchNews.
        for (int i = 0; i < data.size(); ++i) {
            SearchNews item = (SearchNews)data.get(i);
            item.position = i;
        }
    }
    
    @Override
    protected void initView(View view) {
        // Runs after the base setup, so the zero height replaces the divider height the base sets.
        super.initView(view);
        getListView().setDividerHeight(0);
    }
    
    @Override
    protected void viewFavoredItem(SearchNews item) {
        // Opens the news detail screen with only the news id.
        ActivityLauncher.open(getActivity(), NewsDetailActivity.class,"z0", item.getNewsId());
    }
    
}
