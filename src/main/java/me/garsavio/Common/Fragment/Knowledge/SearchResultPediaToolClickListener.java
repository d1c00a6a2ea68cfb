/*
 * Opens a tool link from the search results in the common web view. The clicked view's tag must be
 * a SmartSearchResultToolsItem, whose URL and title become the "z5" and "z6" extras.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchResultToolsItem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultPediaToolClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;

    SearchResultPediaToolClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    public final void onClick(View view) {
        fragment.logClick("PEDIA_TOOL");
        // Unlike the pedia listener there is no instanceof guard, so a wrong tag throws
        // ClassCastException.
        SmartSearchResultToolsItem toolsItem = (SmartSearchResultToolsItem) view
                .getTag();
        ActivityLauncher.open(fragment,
                me.garsavio.Common.Activities.Base.CommonWebViewActivity40.class, "z5", toolsItem.getUrl(), "z6", toolsItem.getTitle());
    }
}
