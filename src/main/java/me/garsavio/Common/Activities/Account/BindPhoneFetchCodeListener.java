/*
 * Handles the reply to an activation-code request sent from BindPhoneActivity for one phone
 * number. A failure re-enables submit, closes the "loading" dialog and shows a network error. A
 * success shows the server's message or a fallback string. When the code was sent, it opens
 * ActivateActivity40 for a result with request code 68, passing the phone under "z1" and the value
 * 1 under "z4".
 */
package me.garsavio.Common.Activities.Account;

import android.text.TextUtils;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class BindPhoneFetchCodeListener implements WebOperation.OperationCallback {

    BindPhoneFetchCodeListener(BindPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void operationExecutedFailed(WebOperation op, Exception exception) {
        activity.mSubmit.setEnabled(true);
        activity.dismissDialog("loading");
        activity.showToast(R.string.network_error);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        activity.mSubmit.setEnabled(true);

        // A null reply is handed to the failure path, which also closes the dialog. That is why
        // the dismiss below comes only after this check.
        if ((result == null) || (result.getResponseContent() == null)) {
            operationExecutedFailed(op, null);
            return;
        }
        BindPhoneActivity.GetActivateCodeResult responseContent = (BindPhoneActivity.GetActivateCodeResult)
                result.getResponseContent();

        activity.dismissDialog("loading");

        String msg = responseContent.mMsg;
        if (TextUtils.isEmpty(msg)) {
            msg = activity.getString(responseContent.mSucc ? R.string.bindphone_fetch_activate_code_succ
                    : R.string.bindphone_fetch_activate_code_failed);
        }

        activity.showToast(msg);
        // The activation screen opens only when mSucc is true; on a failed send the user stays
        // here with the toast.
        if (responseContent.mSucc) ActivityLauncher.openForResult(activity, 68,
                ActivateActivity40.class,
                "z1", this.phone,
                "z4", Integer.valueOf(1));
    }

    final BindPhoneActivity activity;
    final String phone;
}
