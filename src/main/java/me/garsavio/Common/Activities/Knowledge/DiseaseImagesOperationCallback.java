/*
 * Receives the result of the request that loads disease images and switches the activity's views
 * to match. Both paths clear mIsLoading first. On failure, the web view is hidden and the loading
 * view becomes a tappable retry prompt. On success, the activity turns the LinkedList response
 * into HTML, which is loaded into the web view in place of the loading view.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.view.View;

import java.util.LinkedList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class DiseaseImagesOperationCallback implements WebOperation.OperationCallback {

    final DiseaseImagesActivity activity;

    DiseaseImagesOperationCallback(DiseaseImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception exception) {
        activity.mIsLoading = false;
        activity.mWebView.setVisibility(View.GONE);
        activity.mLoadingView.setVisibility(View.VISIBLE);
        activity.mProgressView.setVisibility(View.GONE);
        activity.mTipView.setText(R.string.listview_load_data_failed_and_retry);
        // The retry listener holds this callback so it can reach the activity and call loadData
        // again.
        activity.mLoadingView.setOnClickListener(new DiseaseImagesRetryListener(this));
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation,
            WebOperation.OperationResult operationResult) {
        activity.mIsLoading = false;
        LinkedList linkedList = (LinkedList) operationResult.getResponseContent();
        activity.mWebView.loadData(activity.getHtmlContent(linkedList), "text/html",
                "utf-8");
        activity.mWebView.setVisibility(View.VISIBLE);
        activity.mLoadingView.setVisibility(View.GONE);
    }
}
