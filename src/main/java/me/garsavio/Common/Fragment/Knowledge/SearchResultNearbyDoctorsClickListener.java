/*
 * Logs a nearby-doctor click and opens NearbyDoctorsActivity with the keyword of the item this
 * listener was built for, passed under "z7".
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchResultNearbyDocItem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultNearbyDoctorsClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;
    /**
     * Fixed at construction, so the keyword does not depend on the clicked view's tag.
     */
    final SmartSearchResultNearbyDocItem item;

    SearchResultNearbyDoctorsClickListener(SearchResultFragment searchResultFragment, SmartSearchResultNearbyDocItem nearbyDocItem) {
        fragment = searchResultFragment;
        item = nearbyDocItem;
    }

    public final void onClick(View view) {
        fragment.logClick("NEARBY_DOC");
        ActivityLauncher.open(fragment,
                me.garsavio.Common.Activities.Nearby.NearbyDoctorsActivity.class, "z7", item.getKeyword());
    }
}
