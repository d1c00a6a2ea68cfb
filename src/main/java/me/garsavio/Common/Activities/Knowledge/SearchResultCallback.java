/*
 * Applies the outcome of a search run by SearchResultActivity40. On failure it toasts the error,
 * hides the result view and puts the loading fragment in its error state. On success it reveals
 * the bottom of the scroll view and hands a non-empty result to the result fragment. With results,
 * it also hides the survey view if there is one. Last, it tells the loading fragment whether the
 * result is empty.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Search.SmartSearchConstants;
import me.garsavio.Common.DataManager.SurveyManager;
import me.garsavio.Common.Fragment.Knowledge.SearchResultFragment;
import me.garsavio.Common.Network.WebOperation;

final class SearchResultCallback implements WebOperation.OperationCallback {
    final SearchResultActivity40 activity;

    SearchResultCallback(SearchResultActivity40 activity) {
        this.activity = activity;
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedFailed(WebOperation operation, Exception e) {
        // A failed operation may pass no exception, in which case the default network error text
        // is shown instead of the exception's text.
        if (e == null) {
            this.activity.showToast(R.string.default_network_error);
        } else {
            this.activity.showToast(e.toString());
        }
        // Only the loading fragment's error state stays visible.
        this.activity.mResultView.setVisibility(View.GONE);
        this.activity.getLoadingFragment().showError(this.activity.getString(R.string.searchresult_fail_content), R.drawable.fail_icon);
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // This runs for every successful reply, including one with no results.
        this.activity.findViewById(R.id.searchresult_scrollview_bottom).setVisibility(View.VISIBLE);
        SmartSearchConstants r = (SmartSearchConstants)result.getResponseContent();
        // The result view shows only when the list has entries.
        this.activity.mResultView.setVisibility(r.getResultList().size() > 0 ? View.VISIBLE : View.GONE);
        if (r.getResultList().size() > 0) {
            ((SearchResultFragment)this.activity.getSupportFragmentManager().findFragmentById(R.id.searchresult_fragment_result)).setSearchResult(r);
            if (this.activity.mSurveyView != null) {
                if (SurveyManager.getInstance(this.activity.getApplicationContext()).getDailySurvey() == null) {
                    SurveyManager.getInstance(this.activity).isProblemDetailSurveyTaken();
                }
                this.activity.mSurveyView.setVisibility(View.GONE);
            }
        }
        // The empty flag is true only for zero entries; for example, a list of three passes false
        // with the same empty text and icon.
        this.activity.getLoadingFragment().showEmpty(r.getResultList().size() == 0, this.activity.getString(R.string.searchresult_empty_content), R.drawable.empty_icon);
    }
}
