/*
 * Base list screen that pages network data in batches into a refreshable list. onContentViewSet
 * builds the ListStatusController, wires the retry and refresh listeners and installs the subclass
 * adapter; loadDataList sends the subclass operation through the scheduler, and LoadDataCallback
 * merges each returned page into mDataArray and the adapter. Subclasses supply the adapter and
 * operation and may override batch size, gestures, click listeners, loading on create and the
 * processing hooks. loadDataList uses mCommonListView, so the content view must be set before any
 * load.
 */
package me.garsavio.Common.Activities.Base;

import android.os.Bundle;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.View.CommonListView;
import me.garsavio.Common.View.ListStatusController;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;
import me.garsavio.G7Annotation.Annotations.LayoutId;

@Deprecated
@LayoutId(idStr = "activity_refreshable_list_40")
public abstract class RefreshableNLoadMoreListActivity40<T> extends CYDoctorNetworkActivity40 {

    /**
     * Default page size; getBatchSize feeds both the request and the end-of-list check.
     */
    private static final int BATCH_SIZE = 20;
    /**
     * Holds every item loaded so far; its size is the offset of the next load-more request.
     */
    protected ArrayList<T> mDataArray;
    public GenericListAdapter<T> mAdapter;
    public ListStatusController mCommonListView;

    public RefreshableNLoadMoreListActivity40() {
        super();

        mDataArray = new ArrayList<T>();
    }

    protected int getBatchSize() {
        return BATCH_SIZE;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected abstract GenericListAdapter<T> getListAdapter();

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return null;
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        if (isLoadDataOnCreate()) {
            loadDataList(false, false);
        }
    }

    protected boolean isLoadDataOnCreate() {
        return true;
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();

        // The retry listener reloads the first page, and the refresh listener sends pull and
        // load-more gestures back into loadDataList.
        mCommonListView = new ListStatusController(this, new ListRetryListener40(this),
                new ListRefreshListener40(this));
        mCommonListView.getListView().setRefreshEnabled(isRefreshEnabled());
        mCommonListView.getListView().setLoadMoreEnabled(isLoadMoreEnabled());
        mCommonListView.getListView().setDividerHeight(0);

        AdapterView.OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null) {
            mCommonListView.getListView().setOnItemClickListener(onItemClickListener);
        }

        AdapterView.OnItemLongClickListener onItemLongClickListener = getOnItemLongClickListener();
        if (onItemLongClickListener != null) {
            mCommonListView.getListView().setOnItemLongClickListener(onItemLongClickListener);
        }

        mAdapter = this.getListAdapter();
        mCommonListView.getListView().setAdapter(mAdapter);
    }

    protected abstract WebOperation getLoadDataWebOperation(int start, int batchSize);

    /**
     * An offset above zero gives a load-more callback, so offset 0 replaces the list while offset
     * 40 appends.
     */
    protected WebOperation.OperationCallback getWebOperationCallback(int offset) {
        return new LoadDataCallback(offset > 0);
    }

    protected void loadDataList(boolean checkPrevious, boolean refresh) {
        int latestItemId = 0;
        // Load-more starts where the data ends, for example 40 after two full pages, and leaves
        // the status alone; otherwise the offset stays 0 and the status shows refreshing or
        // loading.
        if (checkPrevious) {
            latestItemId = mDataArray.size();
        } else {
            if (refresh == true) {
                mCommonListView.setStatus(CommonListView.ListStatus.REFRESH, R.string.pull_to_refresh_refreshing_label);
            } else {
                mCommonListView.setStatus(CommonListView.ListStatus.LOADING);
            }
        }

        WebOperation operation = getLoadDataWebOperation(latestItemId, getBatchSize());
        this.getScheduler().sendOperation(operation);
    }

    protected void preProcessData(List<T> objectArray) {

    }

    protected void postProcessData(List<T> objectArray) {

    }

    public class LoadDataCallback implements WebOperation.OperationCallback {
        private boolean mLoadingMore;

        public LoadDataCallback(boolean loadMore) {
            super();

            mLoadingMore = loadMore;
        }

        @Override
        public void operationExecutedFailed(WebOperation operation, Exception exception) {
            // A failed first load or refresh shows the error state with a retry message, while a
            // failed load-more keeps the shown items and only toasts the exception text or a
            // generic message.
            if (!mLoadingMore) {
                mCommonListView.setStatus(CommonListView.ListStatus.ERROR, R.string.listview_load_data_failed_and_retry);
            } else {
                if (exception == null) {
                    RefreshableNLoadMoreListActivity40.this.showToast(R.string.listview_load_data_failed);
                } else {
                    RefreshableNLoadMoreListActivity40.this.showToast(exception.toString());
                }
            }
            // Both indicators are ended here, whichever one was running.
            mCommonListView.getListView().onRefreshComplete();
            mCommonListView.getListView().onLoadMoreComplete();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
            // The response content is cast unchecked, so it must be a List of the adapter's item
            // type.
            List<T> objects = (List<T>) result.getResponseContent();

            // preProcessData sees only the new page, whereas postProcessData below sees the whole
            // accumulated list.
            preProcessData(objects);

            // Only a first load or refresh discards old items, from both the list and the adapter.
            if (!mLoadingMore) {
                mDataArray.clear();
                mAdapter.clear();
            }

            mDataArray.addAll(objects);

            postProcessData(mDataArray);

            mAdapter.addGroup("", mDataArray);

            // Idle or empty is judged on the whole list, so an empty page during load-more keeps
            // the idle state.
            if (mDataArray.size() > 0) {
                mCommonListView.setStatus(CommonListView.ListStatus.IDLE);
            } else {
                mCommonListView.setStatus(CommonListView.ListStatus.EMPTY, R.string.no_content);
            }

            // Load-more stays on only after a full page. With the default batch, 20 items means more
            // may follow, and 19 is taken as the end.
            mCommonListView.getListView().setLoadMoreEnabled(isLoadMoreEnabled() && objects.size() >= getBatchSize());

            if (!mLoadingMore) {
                mCommonListView.getListView().onRefreshComplete();
            } else {
                mCommonListView.getListView().onLoadMoreComplete();
            }

            mCommonListView.getListView().requestLayout();
        }
    }
}
