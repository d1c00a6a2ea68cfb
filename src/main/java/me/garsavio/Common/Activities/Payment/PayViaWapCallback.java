/*
 * Handles the token request of PayViaWapActivity. Failure closes dialog 98, shows the exception
 * text or a default network error, and finishes the activity. On success the response string goes
 * through checkTokenResponse, and getAliPayUrl turns the returned token into an address that the
 * activity's web view loads.
 */
package me.garsavio.Common.Activities.Payment;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class PayViaWapCallback implements WebOperation.OperationCallback {

    final PayViaWapActivity activity;

    PayViaWapCallback(PayViaWapActivity payViaWapActivity) {
        this.activity = payViaWapActivity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        this.activity.dismissDialog(98);
        if (exception == null) {
            this.activity.showToast(R.string.default_network_error);
        } else {
            this.activity.showToast(exception.toString());
        }
        this.activity.finish();
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        String str = (String) result.getResponseContent();
        String token = this.activity.checkTokenResponse(str);
        this.activity.webView.loadUrl(this.activity.getAliPayUrl(token));
    }
}
