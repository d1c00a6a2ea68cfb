package me.garsavio.Common.Widget;

final class LoadMoreRunnable implements Runnable {
    final RefreshableListView listView;

    LoadMoreRunnable(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        listView.startLoadMore();
    }
}
