/*
 * Switches a screen between list, loading, empty, error and refresh displays by showing or hiding
 * views found by fixed ids in an activity or root view. setStatus records the state in the
 * package-visible status field and toggles visibility. The click listener on the empty view reads
 * that field and the callback, so tapping it calls retryLoadingList only in the ERROR state. The
 * refresh listener is passed straight to the RefreshableListView.
 */
package me.garsavio.Common.View;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.View.CommonListView.ListStatus;
import me.garsavio.Common.Widget.RefreshableListView;

@Deprecated
public final class ListStatusController {
    private ProgressBar progressBar;
    ListStatus status = ListStatus.IDLE;
    private TextView tipView;
    private View emptyView;
    private View failView;
    CommonListView.RetryCallBack listener;
    private RefreshableListView listView;

    public ListStatusController(Activity activity, CommonListView.RetryCallBack retryCallBack) {
        this(activity, retryCallBack, null);
    }

    public ListStatusController(View view, CommonListView.RetryCallBack retryCallBack) {
        this(view, retryCallBack, null);
    }

    /**
     * All five ids must be in the activity's layout, because each view found is used without a
     * null check. A null refreshListener is passed to the list view as is.
     */
    public ListStatusController(Activity activity,
            CommonListView.RetryCallBack retryCallBack,
            RefreshableListView.OnRefreshListener refreshListener) {
        this.listView = (RefreshableListView) activity
                .findViewById(R.id.list_view);
        this.listView.setOnRefreshListener(refreshListener);
        this.emptyView = activity.findViewById(R.id.empty_view);
        this.progressBar = ((ProgressBar) activity
                .findViewById(R.id.loading_progress));
        this.tipView = ((TextView) activity.findViewById(R.id.loading_tip));
        this.failView = activity.findViewById(R.id.loading_fail);
        this.listener = retryCallBack;
        this.emptyView
                .setOnClickListener(new StatusRetryListener(this));
    }

    /**
     * Performs the same lookup against a root view. The only difference is the listener class put
     * on the empty view, and both retry only in ERROR.
     */
    public ListStatusController(View view, CommonListView.RetryCallBack retryCallBack,
            RefreshableListView.OnRefreshListener refreshListener) {
        this.listView = (RefreshableListView) view.findViewById(R.id.list_view);
        this.listView.setOnRefreshListener(refreshListener);
        this.emptyView = view.findViewById(R.id.empty_view);
        this.progressBar = ((ProgressBar) view.findViewById(R.id.loading_progress));
        this.tipView = ((TextView) view.findViewById(R.id.loading_tip));
        this.failView = view.findViewById(R.id.loading_fail);
        this.listener = retryCallBack;
        this.emptyView.setOnClickListener(new LoadingRetryListener(this));
    }

    public final RefreshableListView getListView()
    {
        return this.listView;
    }

    public final ListStatus getStatus()
    {
        return this.status;
    }

    public final void setStatus(ListStatus status)
    {
        // The null text reaches tipView.setText for every state except IDLE.
        setStatus(status, null);
    }

    /**
     * id is a string resource id, resolved through the list view's context.
     */
    public final void setStatus(ListStatus status, int id) {
        setStatus(status, this.listView.getContext().getString(id));
    }

    public final void setStatus(ListStatus status, String text) {
        this.status = status;
        // IDLE shows the list and hides the empty and fail views, but leaves the progress bar and
        // tip text as they were.
        if (status == ListStatus.IDLE) {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.failView.setVisibility(View.GONE);
        } else if (status == ListStatus.EMPTY) {
            // EMPTY, LOADING and ERROR all hide the list and show emptyView. They differ only in
            // which of progressBar and failView is visible: neither, the progress bar, or the fail
            // view.
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.failView.setVisibility(View.GONE);
            this.tipView.setText(text);
        } else {
            if (status == ListStatus.LOADING) {
                this.listView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.VISIBLE);
                this.failView.setVisibility(View.GONE);
                this.tipView.setText(text);
            } else if (status == ListStatus.ERROR) {
                this.listView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                this.failView.setVisibility(View.VISIBLE);
                this.tipView.setText(text);
            } else if (status == ListStatus.REFRESH) {
                // REFRESH is the only state besides IDLE that keeps the list visible, and here the
                // progress bar is shown too.
                this.listView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                this.failView.setVisibility(View.GONE);
                this.tipView.setText(text);

            }
        }
    }
}
