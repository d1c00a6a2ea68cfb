package me.garsavio.Common.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * A ListView with "pull to refresh" (a header pulled down from the top of the list) and "load
 * more" (a footer, loaded when clicked or scrolled into view).
 */
public class RefreshableListView extends ListView {
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnRefreshListener mOnRefreshListener;
    View mHeaderViewContent;
    int mHeaderViewHeight;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    private final View mFooterViewContent;
    private final ProgressBar mFooterProgress;
    private final TextView mFooterText;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mPullStartY = -1;
    private boolean mPulledEnough;

    public RefreshableListView(Context context) {
        this(context, null);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.refreshable_list_header, this, false);
        mHeaderViewContent = header.findViewById(R.id.refreshable_header_content);
        mHeaderProgress = (ProgressBar) header.findViewById(R.id.refreshable_header_progress);
        mHeaderText = (TextView) header.findViewById(R.id.refreshable_header_text);
        mHeaderViewContent.setVisibility(View.GONE);
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.refreshable_list_footer, this, false);
        mFooterViewContent = footer.findViewById(R.id.refreshable_footer_content);
        mFooterProgress = (ProgressBar) footer.findViewById(R.id.refreshable_footer_progress);
        mFooterText = (TextView) footer.findViewById(R.id.refreshable_footer_text);
        mFooterProgress.setVisibility(View.GONE);
        mFooterViewContent.setOnClickListener(new LoadMoreClickListener(this));
        addFooterView(footer, null, false);

        getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    /**
     * A disabled list hides the "load more" footer.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        mFooterViewContent.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts the data only, below the refresh header: item click listeners pass the clicked
     * position less one (the header), e.g. UserFavors ListItemClickListener, NewsItemClickListener.
     */
    @Override
    public Object getItemAtPosition(int position) {
        return super.getItemAtPosition(position + getHeaderViewsCount());
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderViewContent.setPadding(0, 0, 0, 0);
        mHeaderViewContent.setVisibility(View.GONE);
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
        mFooterProgress.setVisibility(View.GONE);
        mFooterText.setText(R.string.load_more_label);
    }

    /**
     * Shows the footer's progress and asks the listener for more, unless a load or refresh is
     * already running or load more is off.
     */
    void startLoadMore() {
        if (!mLoadMoreEnabled || mLoadingMore || mRefreshing || mOnRefreshListener == null) {
            return;
        }
        mLoadingMore = true;
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterText.setText(R.string.load_more_loading_label);
        mOnRefreshListener.onLoadMore();
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderViewContent.setPadding(0, 0, 0, 0);
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    /**
     * Loads more once the footer scrolls into view below at least one item.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mLoadMoreEnabled && !mLoadingMore && !mRefreshing
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            post(new LoadMoreRunnable(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshEnabled && !mRefreshing && mOnRefreshListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPullStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mPullStartY < 0 && getFirstVisiblePosition() == 0) {
                        mPullStartY = ev.getY();
                    }
                    int pull = mPullStartY < 0 ? 0 : (int) (ev.getY() - mPullStartY) / 2;
                    if (pull > 0) {
                        mPulledEnough = pull >= mHeaderViewHeight;
                        mHeaderViewContent.setVisibility(View.VISIBLE);
                        mHeaderViewContent.setPadding(0, pull - mHeaderViewHeight, 0, 0);
                        mHeaderProgress.setVisibility(View.GONE);
                        mHeaderText.setText(mPulledEnough ? R.string.pull_to_refresh_release_label
                                : R.string.pull_to_refresh_pull_label);
                    } else if (mHeaderViewContent.getVisibility() == View.VISIBLE) {
                        mPulledEnough = false;
                        mHeaderViewContent.setVisibility(View.GONE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mPullStartY = -1;
                    if (mPulledEnough) {
                        mPulledEnough = false;
                        startRefresh();
                    } else if (mHeaderViewContent.getVisibility() == View.VISIBLE) {
                        onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
