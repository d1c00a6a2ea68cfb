package me.garsavio.Common.Fragment.Base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.handler.ContextHandler;
import me.garsavio.G7Annotation.adapter.ListAdapter;

/**
 * RemoteDataList2Fragment is based on the ListAdapter from Adapter package.
 * It is an implement of {@link me.garsavio.Common.Fragment.Base.RefreshableListFragment}, the subclasses need to implement some defined functions to load data from web
 * to construct the ListAdapter and show data in the list view.
 */
public abstract class RemoteDataList2Fragment extends RefreshableListFragment implements
        DataRequestListener {
    /**
     * Page size. A page shorter than this is taken as the last one and turns load-more off.
     */
    private static final int BATCH_SIZE = 20;
    public ArrayList<Object> mDataArray = new ArrayList<Object>();
    protected boolean mDataInited = false;
    protected ContextHandler mHandler = null;
    public ListAdapter mAdapter;
    /**
     * Read by the success callback. Results that arrive while this is not idle are not applied
     * straight away.
     */
    int mScrollStatus = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    final AbsListView.OnScrollListener getDefaultScrollListener() {
        return new ScrollStateListener(this);
    }

    /**
     * reload all data when user pulls the list view to refresh
     */
    public void forceReload() {
        loadDataList(false, false);
    }

    protected int getBatchSize() {
        return BATCH_SIZE;
    }

    protected abstract ListAdapter getListAdapter();

    public String getListTitle(boolean isLoadMore) {
        return "";
    }

    /**
     * Return the WebOperation which loads remote data
     * 
     * @param offset
     *            where to load data
     * @param resultLimit
     *            how many pieces of data to be loaded
     * @return the WebOperation
     */
    protected abstract WebOperation getLoadDataWebOperation(int offset, int resultLimit);

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    protected AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return null;
    }

    /**
     * Return the OperationCallback to deal with success/fail callbacks of the {@link #getLoadDataWebOperation(int, int)}
     * 
     * @param offset
     *            offset where to load data
     * @return the OperationCallback
     */
    protected WebOperation.OperationCallback getWebOperationCallback(int offset) {
        // Any offset above 0 counts as load-more. Results are appended, and a failure keeps the
        // list and shows a toast.
        return new RemoteLoadCallback(offset > 0);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mHandler = new ContextHandler(this.getActivity());

        this.setOnRequestDataListener(this);
        // Load-more starts off. refreshListView turns it on once a full page arrives.
        this.enableLoadMore(false);
        this.enablePullRefresh(isPullRefreshEnabled());
        AdapterView.OnItemClickListener clickListener = getOnItemClickListener();
        if (clickListener != null) {
            getListView().setOnItemClickListener(clickListener);

        }

        AdapterView.OnItemLongClickListener longClickListener = getOnItemLongClickListener();
        if (longClickListener != null) {
            getListView().setOnItemLongClickListener(longClickListener);
        }

        // Must be set before any result arrives, because refreshListView writes to it.
        mAdapter = getListAdapter();

        getListView().setAdapter(mAdapter);
        getListView().setOnScrollListener(getDefaultScrollListener());
    }

    /**
     * Return true if load more is enabled, otherwise false
     * 
     * @return true if load more is enabled, otherwise false
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Return true if pull refresh is enabled, otherwise false
     * 
     * @return true if pull refresh is enabled, otherwise false
     */
    protected boolean isPullRefreshEnabled() {
        return true;
    }

    /**
     * load data of list view
     * 
     * @param loadingMore
     *            true if load more, otherwise false
     * @param isRefresh
     *            true if pull refresh, otherwise false
     */
    protected void loadDataList(boolean loadingMore, boolean isRefresh) {
        // Example: with 40 items loaded, load-more asks for offset 40, limit 20. Load-more keeps
        // the current status. A reload shows the loading view. A refresh stores STATE_REFRESH,
        // which leaves views as they are.
        int offset = 0;
        if (loadingMore) {
            offset = mDataArray.size();
        } else if (!isRefresh) {
            this.setListStatus(ListStatus.STATE_LOADING);
        } else {
            this.setListStatus(ListStatus.STATE_REFRESH, R.string.pull_to_refresh_refreshing_label);
        }
        // No callback is attached here. The returned operation must already carry one, such as
        // getWebOperationCallback(offset).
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
        // Loads only on the first onStart of this instance. Later starts keep the data already
        // shown.
        if (!mDataInited) {
            mDataInited = true;
            loadDataList(false, false);
        }
    }

    /**
     * A callback to do some extra processing after the raw data loaded
     * 
     * @param result
     *            the data loaded
     */
    protected void postProcessData(List<?> result) {
    }

    /**
     * A callback to do some extra processing before the raw data loaded
     * 
     * @param result
     *            the data loaded
     */
    protected void preProcessData(List<?> result) {
    };

    protected void refreshListView(boolean loadingMore, WebOperation.OperationResult operationResult) {

        // The response content must be a List. preProcessData sees only the new page;
        // postProcessData sees every loaded item.
        final List result = (List) operationResult.getResponseContent();
        this.preProcessData(result);
        if (!loadingMore) {
            mDataArray.clear();
            mAdapter.clearItems();
        }
        mDataArray.addAll(result);
        this.postProcessData(mDataArray);
        mAdapter.addGroup(result, getListTitle(loadingMore));
        mAdapter.notifyDataSetChanged();

        if (mDataArray.size() > 0) {
            setListStatus(ListStatus.STATE_IDLE);
        } else {
            setListStatus(ListStatus.STATE_EMPTY, R.string.no_content);
        }

        // Example: 20 items in the page keeps load-more on, 7 turns it off. Only this page's size
        // counts, not the total.
        enableLoadMore(isLoadMoreEnabled() && result.size() >= getBatchSize());

        mAdapter.notifyDataSetChanged();

    }

    protected final class RemoteLoadCallback implements WebOperation.OperationCallback {
        final RemoteDataList2Fragment fragment = RemoteDataList2Fragment.this;
        boolean mLoadingMore = false;

        public RemoteLoadCallback(boolean loadingMore) {
            this.mLoadingMore = loadingMore;
        }

        @Override
        public final void operationExecutedFailed(WebOperation operation, Exception e) {
            // A failed first load or refresh shows the error state. A failed load-more goes back
            // to idle, keeps the loaded items and shows a toast.
            if (!this.mLoadingMore) {
                RemoteDataList2Fragment.this.setListStatus(ListStatus.STATE_ERROR,
                        R.string.listview_load_data_failed_and_retry);

            } else {
                RemoteDataList2Fragment.this.setListStatus(ListStatus.STATE_IDLE);
                if (e == null) {
                    RemoteDataList2Fragment.this.showToast(R.string.default_network_error);
                } else {
                    RemoteDataList2Fragment.this.showToast(e.toString());
                }
            }
        }

        @Override
        public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
            // A missing result or content is handled as a failure with a null exception. This
            // shows the default network error toast when loading more.
            if (result == null || result.getResponseContent() == null) {
                operationExecutedFailed(operation, null);
                return;
            }

            // While the list scrolls, the result is not applied here. It is handed to a
            // ScrollRestoreListener, which becomes the list's scroll listener.
            if (mScrollStatus == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                refreshListView(mLoadingMore, result);
                return;
            }

            // the list is still scrolling
            getListView().setOnScrollListener(new ScrollRestoreListener(this, result));

        }
    }
}
