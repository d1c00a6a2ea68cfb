/*
 * Applies the outcome of a symptom self-check run by SelfCheckResultActivity. A failure shows the
 * loading fragment's error state and a toast. A success hides loading, shows the result layout and
 * passes the SymptomCheckResult to showSearchResult.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Knowledge.SymptomCheckResult;
import me.garsavio.Common.Network.WebOperation;

final class SelfCheckResultCallback implements WebOperation.OperationCallback {
    final SelfCheckResultActivity activity;

    SelfCheckResultCallback(SelfCheckResultActivity activity) {
        this.activity = activity;
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedFailed(WebOperation operation, Exception e) {
        this.activity.getLoadingFragment().showError(this.activity.getString(R.string.searchresult_fail_content), R.drawable.fail_icon);
        // With no exception the default network error text is toasted, otherwise the exception's
        // text.
        if (e == null) {
            this.activity.showToast(R.string.default_network_error);
        } else {
            this.activity.showToast(e.toString());
        }
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // Loading is hidden and the result layout is made visible before the
        // response is rendered into it.
        this.activity.getLoadingFragment().hide();
        this.activity.mResultLayout.setVisibility(View.VISIBLE);
        // The reply content must be a SymptomCheckResult, or this cast throws ClassCastException.
        SymptomCheckResult res = (SymptomCheckResult)result.getResponseContent();
        this.activity.showSearchResult(res);
    }
}
