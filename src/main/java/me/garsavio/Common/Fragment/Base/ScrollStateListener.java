/*
 * Scroll listener that only copies each scroll-state change into the fragment's mScrollStatus
 * field; scroll positions are ignored.
 */
package me.garsavio.Common.Fragment.Base;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {
    final RemoteDataList2Fragment fragment;

    ScrollStateListener(RemoteDataList2Fragment fragmentArg) {
        this.fragment = fragmentArg;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Android reports 0 (SCROLL_STATE_IDLE) once the list comes to rest.
        this.fragment.mScrollStatus = scrollState;
    }
}
