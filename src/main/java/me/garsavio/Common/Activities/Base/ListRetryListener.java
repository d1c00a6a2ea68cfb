/*
 * Retry reloads the first page via loadDataList(false, false), showing the loading status and
 * requesting from offset zero.
 */
package me.garsavio.Common.Activities.Base;

import me.garsavio.Common.View.CommonListView;

final class ListRetryListener implements CommonListView.RetryCallBack {
    final RefreshableNLoadMoreListActivity40 activity;

    ListRetryListener(RefreshableNLoadMoreListActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void retryLoadingList() {
        activity.loadDataList(false, false);
    }
}
