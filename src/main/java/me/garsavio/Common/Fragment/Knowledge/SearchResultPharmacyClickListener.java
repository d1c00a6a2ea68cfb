/*
 * Logs a nearby drug-store click and opens NearbyPharmacyActivity with no extras; it needs nothing
 * from the clicked view or from any search item.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultPharmacyClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;

    SearchResultPharmacyClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    public final void onClick(View view) {
        fragment.logClick("NEARBY_DRUG_STORE");
        ActivityLauncher.open(fragment,
                me.garsavio.Common.Activities.Nearby.NearbyPharmacyActivity.class);
    }
}
