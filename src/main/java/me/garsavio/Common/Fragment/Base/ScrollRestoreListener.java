/*
 * One-shot scroll listener that holds a load response until the list stops scrolling, and only
 * then applies it. Each scroll-state change is copied onto the fragment. When the state reaches
 * idle (0), it puts the fragment's default scroll listener back and posts a ScrollRestoreRunnable.
 * That runnable refreshes the list with the held response.
 */
package me.garsavio.Common.Fragment.Base;

import android.widget.AbsListView;

import me.garsavio.Common.Network.WebOperation;

final class ScrollRestoreListener implements AbsListView.OnScrollListener {
    final RemoteDataList2Fragment.RemoteLoadCallback wrapper;
    /**
     * Load result held back while the user scrolls, then applied by ScrollRestoreRunnable.
     */
    final WebOperation.OperationResult response;

    ScrollRestoreListener(RemoteDataList2Fragment.RemoteLoadCallback wrapperArg, WebOperation.OperationResult responseArg) {
        this.wrapper = wrapperArg;
        this.response = responseArg;
    }

    @Override // android.widget.AbsListView$OnScrollListener
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    // Once scrolling stops, restore the default listener and refresh the list with the pending response.
    @Override // android.widget.AbsListView$OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        this.wrapper.fragment.mScrollStatus = scrollState;
        if (this.wrapper.fragment.mScrollStatus == 0) {
            // An AbsListView has a single scroll listener, so swapping it out here means this
            // listener handles only one idle transition.
            this.wrapper.fragment.getListView().setOnScrollListener(this.wrapper.fragment.getDefaultScrollListener());
            this.wrapper.fragment.mHandler.post(new ScrollRestoreRunnable(this));
        }
    }
}
