package me.garsavio.Common.View;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Widget.RefreshableListView;

/**
 * Switches a list screen between its list and its loading, empty and error views, found by the
 * fixed ids list_view, empty_view, loading_progress, loading_tip and loading_fail. A click on the
 * empty or error view retries, in the ERROR status only.
 */
public class CommonListView {
    public enum ListStatus {
        IDLE, LOADING, EMPTY, ERROR, REFRESH
    }

    public interface RetryCallBack {
        void retryLoadingList();
    }

    ListStatus status = ListStatus.IDLE;
    RetryCallBack listener;
    private final RefreshableListView listView;
    private final View emptyView;
    private final ProgressBar progressBar;
    private final TextView tipView;
    private final View failView;

    public CommonListView(Activity activity, RetryCallBack retryCallBack) {
        this.listView = (RefreshableListView) activity.findViewById(R.id.list_view);
        this.emptyView = activity.findViewById(R.id.empty_view);
        this.progressBar = (ProgressBar) activity.findViewById(R.id.loading_progress);
        this.tipView = (TextView) activity.findViewById(R.id.loading_tip);
        this.failView = activity.findViewById(R.id.loading_fail);
        this.listener = retryCallBack;
        this.emptyView.setOnClickListener(new ListRetryClickListener(this));
        this.failView.setOnClickListener(new ListRetryButtonListener(this));
    }

    public RefreshableListView getListView() {
        return this.listView;
    }

    public ListStatus getStatus() {
        return this.status;
    }

    public void setStatus(ListStatus status) {
        setStatus(status, null);
    }

    /**
     * resId is a string resource.
     */
    public void setStatus(ListStatus status, int resId) {
        setStatus(status, this.listView.getContext().getString(resId));
    }

    /**
     * IDLE shows the list; REFRESH shows the list with the progress; LOADING, EMPTY and ERROR hide
     * the list and show the tip with the progress, nothing, or the error view.
     */
    public void setStatus(ListStatus status, String tip) {
        this.status = status;
        boolean listShown = status == ListStatus.IDLE || status == ListStatus.REFRESH;
        this.listView.setVisibility(listShown ? View.VISIBLE : View.GONE);
        this.emptyView.setVisibility(listShown ? View.GONE : View.VISIBLE);
        this.failView.setVisibility(status == ListStatus.ERROR ? View.VISIBLE : View.GONE);
        if (status != ListStatus.IDLE) {
            this.progressBar.setVisibility(status == ListStatus.LOADING || status == ListStatus.REFRESH
                    ? View.VISIBLE : View.GONE);
            this.tipView.setText(tip);
        }
    }
}
