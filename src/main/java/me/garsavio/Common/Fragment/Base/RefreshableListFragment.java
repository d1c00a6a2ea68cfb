/*
 * List screen that hosts a RefreshableListView plus loading, error and empty overlays in one
 * parent layout and switches among them by ListStatus. Callers may install custom overlay views.
 * Until all three are set, a built-in placeholder with a progress bar, icon and tip text stands in
 * for whichever is missing. Pull-to-refresh and load-more gestures are forwarded to a
 * DataRequestListener. setListStatus updates the views, ends the list's refresh and load-more
 * indicators, then notifies a ListStatusListener.
 */
package me.garsavio.Common.Fragment.Base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Widget.RefreshableListView;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * A ListView with "Pull To Refresh", "Load More".
 */
@LayoutId(idStr = "fragment_refreshable_listview_demo")
public class RefreshableListFragment extends CYDoctorNetworkFragment implements
        RefreshableListView.OnRefreshListener {

    @ViewInject(idStr = "refreshable_listview_textview_tip")
    private TextView mTipView;
    @ViewInject(idStr = "refreshable_listview_listview")
    private RefreshableListView mListView;
    @ViewInject(idStr = "refreshable_listview_progressbar_loading")
    private ProgressBar mProgressBar;
    @ViewInject(idStr = "refreshable_listview_imageview_error")
    private ImageView mErrorIcon;
    @ViewInject(idStr = "refreshable_listview_layout_loading")
    private View mDefaultLoadingView;
    /**
     * Custom overlay views; null means the built-in placeholder covers that state.
     */
    private View mErrorView;
    protected View mEmptyView;
    private View mLoadingView;
    /**
     * Drawables used by the placeholder icon for error and empty states; a new value takes effect
     * at the next transition into that state.
     */
    private int mErrorIconRes = R.drawable.fail_icon;
    private int mEmptyIconRes = R.drawable.empty_icon;

    /**
     * Null until the first setListStatus call, so that first call always applies its state.
     */
    private ListStatus mStatus;
    private ListStatusListener mOnStatusChangeListener;

    DataRequestListener mOnRequestDataListener;
    /**
     * Attached to the placeholder only in the error state, so only the error placeholder responds
     * to taps.
     */
    private View.OnClickListener mOnErrorViewClickListener = new RefreshClickListener(this);

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The placeholder is detached only once all three custom views exist, after setLoadingView,
     * setErrorView and setEmptyView have each been called. Its progress bar and tip are then
     * nulled so setTip, showView and hideView skip them.
     */
    private void removeDefaultView() {
        if (mLoadingView != null && mErrorView != null && mEmptyView != null
                && mDefaultLoadingView != null) {
            ((ViewGroup) mDefaultLoadingView.getParent()).removeView(mDefaultLoadingView);
            mDefaultLoadingView = null;
            mProgressBar = null;
            mTipView = null;
        }
    }

    private void setTip(String text) {
        if (mTipView != null) {
            mTipView.setText(text);
        }
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void enableLoadMore(boolean enabled) {
        this.getListView().setLoadMoreEnabled(enabled);
    }

    public void enablePullRefresh(boolean enabled) {
        this.getListView().setRefreshEnabled(enabled);
    }

    public RefreshableListView getListView() {
        return this.mListView;
    }

    public ListStatus getStatus() {
        return mStatus;
    }

    /**
     * Init basic views.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        mListView.setOnRefreshListener(this);
        // Custom views set before the view exists were only stored by replaceView and are added to
        // the root here.
        if (mEmptyView != null) {
            ((ViewGroup) view).addView(mEmptyView);
        }
        if (mErrorView != null) {
            ((ViewGroup) view).addView(mErrorView);
        }
        if (mLoadingView != null) {
            ((ViewGroup) view).addView(mLoadingView);
        }

    }

    @Override
    public void onLoadMore() {
        // Expects setOnRequestDataListener to have been called before the list can report a
        // gesture.
        mOnRequestDataListener.onRequestLoadMore();
    }

    @Override
    public void onRefresh() {
        mOnRequestDataListener.onRequestRefresh();
    }

    /**
     * Removes the old view from its parent and appends the new one to the root, which must be a
     * RelativeLayout. Before the view exists the new view is only returned, and initView adds it
     * later. Passing the same view back returns it unchanged.
     */
    protected View replaceView(View oldView, View newView) {
        if (oldView != newView) {
            if (oldView != null) {
                ((ViewGroup) oldView.getParent()).removeView(oldView);
            }
            if (this.getView() != null) {
                ((RelativeLayout) this.getView()).addView(newView);
            }
            return newView;
        } else {
            return newView;
        }
    }

    public void setEmptyIconRes(int mEmptyIconRes) {
        this.mEmptyIconRes = mEmptyIconRes;
    }

    public void setEmptyView(int layoutId) {
        setEmptyView(getActivity().getLayoutInflater().inflate(layoutId, null));
    }

    public void setEmptyView(View view) {
        mEmptyView = replaceView(mEmptyView, view);
        removeDefaultView();
    }

    public void setErrorIconRes(int mErrorIconRes) {
        this.mErrorIconRes = mErrorIconRes;
    }

    public void setErrorView(int layoutId) {
        setErrorView(getActivity().getLayoutInflater().inflate(layoutId, null));
    }

    public void setErrorView(View view) {
        mErrorView = replaceView(mErrorView, view);

        removeDefaultView();
    }

    public void setListStatus(ListStatus status) {
        this.setListStatus(status, null);
    }

    public void setListStatus(ListStatus status, int resId) {
        // Resolves resId to a string and uses it as the tip.
        this.setListStatus(status, this.getAppContext().getString(resId));
    }

    /*
     * set the view status under different status.
     */
    public void setListStatus(ListStatus status, String tip) {
        // Repeating the current status only ends a load-more in progress. Views, tip and listener
        // are untouched, so a second STATE_LOADING call with a new tip keeps the old text.
        if (mStatus == status) {
            this.getListView().onLoadMoreComplete();
            return;
        }

        mStatus = status;
        // STATE_REFRESH and STATE_LOADINGMORE reach default: only mStatus changes and the listener
        // is notified, so the visible views stay as they were.
        switch (status) {
            // In idle status return the status to reset
            case STATE_IDLE:
                showView(mListView);
                hideView(mErrorView);
                hideView(mEmptyView);
                hideView(mLoadingView);
                hideView(mDefaultLoadingView);
                this.getListView().onRefreshComplete();
                this.getListView().onLoadMoreComplete();
                break;
            case STATE_LOADING:
                hideView(mListView);
                hideView(mErrorView);
                hideView(mEmptyView);
                // Shows a custom loading view if one exists; with null, showView does nothing and
                // the placeholder branch below takes over.
                showView(mLoadingView);

                if (mLoadingView == null) {
                    showView(mDefaultLoadingView);
                    showView(mProgressBar);
                    hideView(mErrorIcon);
                    showView(mTipView);
                    // A null tip from setListStatus(status) leaves the tip text empty.
                    setTip(tip);
                    mDefaultLoadingView.setOnClickListener(null);
                }else{
                    hideView(mDefaultLoadingView);
                }
                this.getListView().onRefreshComplete();
                this.getListView().onLoadMoreComplete();
                break;
            case STATE_ERROR:
                hideView(mListView);
                showView(mErrorView);
                hideView(mEmptyView);
                hideView(mLoadingView);

                if (mErrorView == null) {
                    showView(mDefaultLoadingView);
                    hideView(mProgressBar);
                    showView(mErrorIcon);
                    // Error and empty states share the one placeholder icon view, swapping in
                    // mErrorIconRes or mEmptyIconRes.
                    mErrorIcon.setImageResource(mErrorIconRes);
                    showView(mTipView);
                    setTip(tip);
                    // Tapping the error placeholder is the only built-in retry path; loading and
                    // empty clear this listener.
                    mDefaultLoadingView.setOnClickListener(mOnErrorViewClickListener);
                }else{
                    hideView(mDefaultLoadingView);
                }
                this.getListView().onRefreshComplete();
                this.getListView().onLoadMoreComplete();
                break;
            case STATE_EMPTY:
                hideView(mListView);
                hideView(mErrorView);
                showView(mEmptyView);
                hideView(mLoadingView);

                if (mEmptyView == null) {
                    showView(mDefaultLoadingView);
                    showView(mErrorIcon);
                    mErrorIcon.setImageResource(mEmptyIconRes);
                    hideView(mProgressBar);
                    showView(mTipView);
                    setTip(tip);
                    mDefaultLoadingView.setOnClickListener(null);
                    this.getListView().onRefreshComplete();
                    this.getListView().onLoadMoreComplete();
                }else{
                    hideView(mDefaultLoadingView);
                    this.getListView().onRefreshComplete();
                    this.getListView().onLoadMoreComplete();
                }
                break;
            default:
                break;
        }
        // Runs after the views are switched, for every status change, including those that reach
        // default.
        if (this.mOnStatusChangeListener != null) {
            this.mOnStatusChangeListener.onListStatusChange(mStatus, tip);
        }
    }

    public void setLoadingView(int layoutId) {
        setLoadingView(getActivity().getLayoutInflater().inflate(layoutId, null));
    }

    public void setLoadingView(View View) {
        mLoadingView = replaceView(mLoadingView, View);
        removeDefaultView();
    }

    public void setOnRequestDataListener(DataRequestListener onRequestDataListener) {
        this.mOnRequestDataListener = onRequestDataListener;
    }

    public void setOnStatusChangeListener(ListStatusListener onStatusChangeListener) {
        this.mOnStatusChangeListener = onStatusChangeListener;
    }
}
