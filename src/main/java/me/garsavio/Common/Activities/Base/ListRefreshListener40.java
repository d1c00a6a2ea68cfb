/*
 * Maps the list's pull-to-refresh gesture to a first-page reload with the refreshing label, and
 * its load-more gesture to a request starting after the items already held.
 */
package me.garsavio.Common.Activities.Base;

import me.garsavio.Common.Widget.RefreshableListView;

final class ListRefreshListener40 implements RefreshableListView.OnRefreshListener {
    final RefreshableNLoadMoreListActivity40 activity;

    ListRefreshListener40(RefreshableNLoadMoreListActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadDataList(true, false);
    }

    @Override
    public final void onRefresh() {
        activity.loadDataList(false, true);
    }
}
