/*
 * Applies one page of server topics to the topic list. isRefresh separates a pull-to-refresh from
 * a load-more; it decides which list indicator stops and how an empty page is shown. A non-empty
 * page is stored through mHelper. The last item's review time becomes the load-more cursor, and
 * the list is redrawn from local storage.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem;
import me.garsavio.Common.Network.WebOperation;

final class TopicListLoadCallback implements WebOperation.OperationCallback {
    final TopicListFragment fragment;
    final boolean isRefresh;

    TopicListLoadCallback(TopicListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedFailed(WebOperation op, Exception exception) {
        this.fragment.mListView.onRefreshComplete();
        if (!this.isRefresh) {
            this.fragment.mListView.onLoadMoreComplete();
        }
        // Topics already stored stay listed; the empty view shows only when there are none.
        if (this.fragment.mHelper.checkIsEmpty()) {
            this.fragment.showEmpty();
        }
        this.fragment.showToast(this.fragment.getString(R.string.no_service));
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        TopicPreviewItem previewItem = (TopicPreviewItem) result.getResponseContent();
        // A null body or a false success flag goes to the failure path; the completion calls at
        // the end then run a second time.
        if (previewItem == null) {
            operationExecutedFailed(op, null);
        } else if (previewItem.isSuccess) {
            // An empty page returns early; a refresh shows the empty view, a load more ends loading.
            if (previewItem.results == null || previewItem.results.size() <= 0) {
                if (this.isRefresh) {
                    this.fragment.mListView.onRefreshComplete();
                    this.fragment.showEmpty();
                } else {
                    this.fragment.mListView.setLoadMoreEnabled(false);
                    this.fragment.mListView.onLoadMoreComplete();
                }
                return;
            }
            this.fragment.mHelper.insertGroup(previewItem.results);
            // A page shorter than the batch size is the last one. For example, 7 results with
            // mBatchSize 20 turn load-more off.
            if (previewItem.results.size() < this.fragment.mBatchSize) {
                this.fragment.mListView.setLoadMoreEnabled(false);
            }
            // TopicListRefreshListener.onLoadMore passes this value back to getFromServer as the
            // start of the next page.
            this.fragment.mLastTime = previewItem.results.get(previewItem.results.size() - 1).reviewTime;
            this.fragment.loadDataFromLocal();
        } else {
            operationExecutedFailed(op, null);
        }
        // After a stored page, stops the indicator that matches the request type.
        if (this.isRefresh) {
            this.fragment.mListView.onRefreshComplete();
        } else {
            this.fragment.mListView.onLoadMoreComplete();
        }
    }
}
