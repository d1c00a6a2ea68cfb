/*
 * Drives the topic list's pull-to-refresh and load-more. A refresh deletes stored topics,
 * re-enables load-more and fetches from the start with an empty cursor. Load-more fetches after
 * mLastTime, which TopicListLoadCallback saves from the last page.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import me.garsavio.Common.Widget.RefreshableListView;

final class TopicListRefreshListener implements RefreshableListView.OnRefreshListener {
    final TopicListFragment fragment;

    TopicListRefreshListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // me.garsavio.Common.Widget.RefreshableListView.OnRefreshListener
    public final void onLoadMore() {
        this.fragment.getFromServer(this.fragment.mLastTime, false);
    }

    @Override // me.garsavio.Common.Widget.RefreshableListView.OnRefreshListener
    public final void onRefresh() {
        this.fragment.mHelper.deleteAll();
        this.fragment.mListView.setLoadMoreEnabled(true);
        this.fragment.getFromServer("", true);
    }
}
