/*
 * Logs a click on a disease description result with the item's own result type, then opens
 * DiseaseDetailActivity40 with the item id under "z0" and its title under "z1".
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchResultDescItem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultDescDiseaseClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;
    final SmartSearchResultDescItem item;

    SearchResultDescDiseaseClickListener(SearchResultFragment searchResultFragment, SmartSearchResultDescItem descItem) {
        fragment = searchResultFragment;
        item = descItem;
    }

    public final void onClick(View view) {
        // The item is fixed at construction, so the clicked view's tag plays no part.
        fragment.logClick(this.item.getResultType());
        ActivityLauncher.open(this.fragment,
                me.garsavio.Common.Activities.Knowledge.DiseaseDetailActivity40.class, "z0", this.item.getItemId(), "z1", this.item.getTitle());
    }
}
