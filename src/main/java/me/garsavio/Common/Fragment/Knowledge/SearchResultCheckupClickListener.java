/*
 * Logs a click on a checkup result with the item's own result type, then opens
 * CheckupDetailActivity40 with the item id under "z0" and its title under "z1".
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchResultDescItem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultCheckupClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;
    final SmartSearchResultDescItem item;

    SearchResultCheckupClickListener(SearchResultFragment searchResultFragment, SmartSearchResultDescItem descItem) {
        fragment = searchResultFragment;
        item = descItem;
    }

    public final void onClick(View view) {
        // The logged label comes from the item rather than being fixed, unlike the tag-based
        // listeners.
        fragment.logClick(item.getResultType());
        ActivityLauncher.open(fragment,
                me.garsavio.Common.Activities.Knowledge.CheckupDetailActivity40.class, "z0",
                item.getItemId(), "z1", item.getTitle());
    }
}
