/*
 * Runnable posted once the list is idle; it refreshes the fragment's list with the held response
 * and the callback's load-more flag.
 */
package me.garsavio.Common.Fragment.Base;

final class ScrollRestoreRunnable implements Runnable {
    final ScrollRestoreListener owner;

    ScrollRestoreRunnable(ScrollRestoreListener listenerInstance) {
        this.owner = listenerInstance;
    }

    @Override
    public final void run() {
        this.owner.wrapper.fragment.refreshListView(this.owner.wrapper.mLoadingMore, this.owner.response);
    }
}
