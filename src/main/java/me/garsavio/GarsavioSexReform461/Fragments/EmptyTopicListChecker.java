/*
 * When run, shows the topic list's empty view and a network-check toast. This happens only if the
 * list, loading bar and empty view all exist and the loading bar is still shown.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

final class EmptyTopicListChecker implements Runnable {
    final TopicListFragment fragment;

    EmptyTopicListChecker(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.fragment.mListView != null && this.fragment.mLoadingBar != null && this.fragment.mEmptyView != null && this.fragment.mLoadingBar.isShown()) {
            this.fragment.showEmpty();
            this.fragment.showToast("没找到相应内容，请检查网络状况");
        }
    }
}
