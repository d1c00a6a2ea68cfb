/*
 * Generic paged list that loads items of type T over the network into a GenericListAdapter
 * supplied by the subclass. onStart triggers one initial load, and refresh, reload and load-more
 * requests all go through loadDataList. It asks the subclass for a WebOperation for an offset and
 * batch size and sends it through the scheduler. When that operation reports to the callback from
 * getWebOperationCallback, the page replaces or extends the list. The status becomes STATE_IDLE or
 * STATE_EMPTY, and load-more is enabled only after a full batch.
 */
package me.garsavio.Common.Fragment.Base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.adapter.GenericListAdapter;

/**
 * RemoteDataListFragment is based on the GenericListAdapter from Adapter package.
 * It is an implement of {@link me.garsavio.Common.Fragment.Base.RefreshableListFragment},
 * the subclasses need to implement some defined functions to load data from web
 * to construct the GenericListAdapter and show data in the list view.
 * 
 */
public abstract class RemoteDataListFragment<T> extends RefreshableListFragment  implements
        DataRequestListener {
    private static final int BATCH_SIZE = 20;
    /**
     * Every item loaded since the last full reload; its size is the offset for the next load-more.
     */
    public ArrayList<T> mDataArray = new ArrayList<T>();
    /**
     * Keeps onStart to a single initial load per fragment instance, not one on every return to the
     * foreground.
     */
    protected boolean mDataInited = false;
    public GenericListAdapter<T> mAdapter;

    /**
     * reload all data when user pulls the list view to refresh
     */
    public void forceReload() {
        loadDataList(false, false);
    }

    protected int getBatchSize() {
        return BATCH_SIZE;
    }

    /**
     * Passed to the list in initView; the defaults null and 0 leave the list without a divider.
     */
    @Deprecated
    protected Drawable getDividerDrawable() {
        return null;
    }

    @Deprecated
    protected int getDividerHeight() {
        return 0;
    }

    protected abstract GenericListAdapter getListAdapter();

    protected String getListTitle(boolean isLoadMore) {
        return "";
    }

    /**
     * 加载数据。子类必须重写这个方法，
     * @param offset
     *            开始加载数据的起点
     * @param limit
     *            要加载数据的个数
     */
    protected abstract WebOperation getLoadDataWebOperation(int offset, int limit);

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return null;
    }

    /**
     * 获取webOperation的回调函数
     */
    protected WebOperation.OperationCallback getWebOperationCallback(int offset) {
        // offset > 0 marks a load-more, e.g. offset 20 after one full page; offset 0 means a first
        // load or refresh that replaces the list.
        return new RemoteDataLoadCallback(offset > 0);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.setOnRequestDataListener(this);
        // Load-more starts off and is switched on only after a page arrives full.
        this.enableLoadMore(false);
        this.enablePullRefresh(isPullRefreshEnabled());
        getListView().setDivider(this.getDividerDrawable());
        getListView().setDividerHeight(this.getDividerHeight());

        AdapterView.OnItemClickListener clickListener = getOnItemClickListener();
        if (clickListener != null) {
            getListView().setOnItemClickListener(clickListener);

        }

        AdapterView.OnItemLongClickListener longClickListener = getOnItemLongClickListener();
        if (longClickListener != null) {
            getListView().setOnItemLongClickListener(longClickListener);
        }

        mAdapter = getListAdapter();
        getListView().setAdapter(mAdapter);
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isPullRefreshEnabled() {
        return true;
    }

    /**
     * Load-more keeps the current status so the list stays visible; the other cases restart from
     * offset 0.
     */
    protected void loadDataList(boolean loadingMore, boolean isRefresh) {
        int offset = 0;
        if (loadingMore) {
            offset = mDataArray.size();
        } else if (!isRefresh) {
            this.setListStatus(ListStatus.STATE_LOADING);
        } else {
            // setListStatus changes no view for the refresh status, so the current list stays on
            // screen during the pull.
            this.setListStatus(ListStatus.STATE_REFRESH, R.string.pull_to_refresh_refreshing_label);
        }
        WebOperation op = getLoadDataWebOperation(offset, getBatchSize());
        this.getScheduler().sendOperation(op);
    }

    @Override
    public void onRequestLoadMore() {
        loadDataList(true, false);
    }

    @Override
    public void onRequestRefresh() {
        loadDataList(false, true);
    }

    @Override
    public void onRequestReload() {
        loadDataList(false, false);
    }

    @Override
    public void onStart() {

        super.onStart();

        getClass().getName();
        // The flag is set before loading, so a failed first load is not repeated by onStart;
        // forceReload or onRequestReload must be used instead.
        if (!mDataInited) {
            mDataInited = true;
            loadDataList(false, false);
        }
    }

    protected void postProcessData(List<T> result) {
    }

    protected void preProcessData(List<T> result) {
    };

    protected final class RemoteDataLoadCallback implements WebOperation.OperationCallback {
        private boolean mLoadingMore;

        public RemoteDataLoadCallback(boolean loadingMore) {
            this.mLoadingMore = loadingMore;
        }

        @Override
        public final void operationExecutedFailed(WebOperation operation, Exception e) {
            // A failed first load or refresh shows the error state. A failed load-more keeps the
            // list and shows a toast, with the default network error text when no exception is
            // given.
            if (!this.mLoadingMore) {
                RemoteDataListFragment.this.setListStatus(ListStatus.STATE_ERROR,
                        R.string.listview_load_data_failed_and_retry);

            } else {
                RemoteDataListFragment.this.setListStatus(ListStatus.STATE_IDLE);
                if (e == null) {
                    RemoteDataListFragment.this.showToast(R.string.default_network_error);
                } else {
                    RemoteDataListFragment.this.showToast(e.toString());
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
            // A missing result or missing content is treated as a failure with no exception.
            if (result == null || result.getResponseContent() == null) {
                operationExecutedFailed(operation, null);
                return;
            }

            List<T> dataList = (List<T>) result.getResponseContent();
            preProcessData(dataList);
            // Only a first load or refresh drops old items, from both mDataArray and the adapter,
            // keeping the two in step.
            if (!mLoadingMore) {
                mDataArray.clear();
                mAdapter.clear();
            }
            mDataArray.addAll(dataList);
            // Receives the whole accumulated list, while preProcessData saw only the new page.
            postProcessData(mDataArray);

            mAdapter.addGroup(getListTitle(mLoadingMore), dataList);

            if (mDataArray.size() > 0) {
                setListStatus(ListStatus.STATE_IDLE);
            } else {
                setListStatus(ListStatus.STATE_EMPTY, R.string.no_content);
            }

            // A short page ends paging: with batch size 20, a page of 20 items enables load-more
            // and a page of 19 disables it.
            enableLoadMore(isLoadMoreEnabled() && dataList.size() >= getBatchSize());
            getListView().requestLayout();

        }
    }

}
