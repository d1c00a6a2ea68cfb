/*
 * Handles the reply when ActivateActivity40 asks for a new activation code. It shows only toasts
 * and touches neither the dialog nor the submit button. With mType 1 it shows the server's
 * message, or a success or failure string chosen by mSucc. Any other type shows the success string
 * without reading the response.
 */
package me.garsavio.Common.Activities.Account;

import android.text.TextUtils;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class FetchActivateCodeListener implements WebOperation.OperationCallback {

    FetchActivateCodeListener(ActivateActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation op, Exception exception) {
        activity.showToast(R.string.network_error);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        if (activity.mType == 1) {
            // A null reply or body is reported as a network error, with nothing else changed.
            if ((result == null) || (result.getResponseContent() == null)) {
                operationExecutedFailed(op, null);
                return;
            }
            ActivateActivity40.ActivateRequestResult responseContent = (ActivateActivity40.ActivateRequestResult)
                    result.getResponseContent();

            String msg = responseContent.mMsg;
            if (TextUtils.isEmpty(msg)) {
                msg = activity.getString(responseContent.mSucc ? R.string.bindphone_fetch_activate_code_succ
                        : R.string.bindphone_fetch_activate_code_failed);
            }

            activity.showToast(msg);
        } else {
            // For non-bind types the response content is never inspected.
            activity.showToast(R.string.bindphone_fetch_activate_code_succ);
        }
    }

    final ActivateActivity40 activity;
}
