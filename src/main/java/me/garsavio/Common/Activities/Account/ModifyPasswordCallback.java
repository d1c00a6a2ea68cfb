/*
 * Handles the change-password request result, closing the "a" dialog, telling the user the outcome
 * and, on success, storing the new password locally and closing the screen.
 */
package me.garsavio.Common.Activities.Account;

import android.text.TextUtils;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.Network.WebOperation;

final class ModifyPasswordCallback implements WebOperation.OperationCallback
{
    final ModifyPasswordActivity activity;
    /**
     * The new password, kept so it is saved to the local account only after the server reports
     * success.
     */
    final String password;

    ModifyPasswordCallback(ModifyPasswordActivity activity, String password)
    {
        super();
        this.activity = activity;
        this.password = password;
    }

    public final void operationExecutedFailed(WebOperation op, Exception exception)
    {
        this.activity.dismissDialog("a");
        this.activity.showToast(R.string.modifypassword_modify_failed);
    }

    public final void operationExecutedSuccess(WebOperation op,
            WebOperation.OperationResult result)
    {
        // A missing result or missing content is treated as a failure; the failure path never
        // reads the exception, so passing null still reaches it.
        if ((result == null) || (result.getResponseContent() == null))
        {
            operationExecutedFailed(op, null);
        }
        else
        {
            this.activity.dismissDialog("a");
            ModifyPasswordActivity.ModifyPasswordResult modifyResult = (ModifyPasswordActivity.ModifyPasswordResult) result
                    .getResponseContent();
            // Prefers the server's message; when it is empty, falls back to a local string, e.g.
            // an empty mMsg with mSucc true gives the success text.
            String msg = !TextUtils.isEmpty((modifyResult.mMsg)) ? modifyResult.mMsg
                    : this.activity.getString((modifyResult.mSucc) ? R.string.modifypassword_modify_success
                            : R.string.modifypassword_modify_failed);
            this.activity.showToast(msg);
            if (modifyResult.mSucc)
            {
                UserAccount.getUser(this.activity).setPassword(this.password);
                this.activity.finish();
            }
        }
    }
}
