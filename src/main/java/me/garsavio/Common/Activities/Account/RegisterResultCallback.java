/*
 * Handles the registration result: both paths close the "register" dialog; failure shows an alert
 * with the exception text, success opens the account activation route for a result.
 */
package me.garsavio.Common.Activities.Account;

import android.app.AlertDialog;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class RegisterResultCallback implements WebOperation.OperationCallback
{
    final RegisterActivity40 activity;
    /**
     * The registered user name, passed on to the activation screen.
     */
    final String username;

    RegisterResultCallback(RegisterActivity40 activity, String username)
    {
        super();
        this.activity = activity;
        this.username = username;
    }

    public final void operationExecutedFailed(WebOperation op, Exception exception)
    {
        this.activity.dismissDialog("register");
        new AlertDialog.Builder(this.activity).setTitle("注册失败")
                .setMessage(exception.toString()).setPositiveButton("确定", null).show();
    }

    public final void operationExecutedSuccess(WebOperation op,
            WebOperation.OperationResult result)
    {
        this.activity.dismissDialog("register");
        // The user name goes to the activation screen under extra key "z1", with request code 53.
        ActivityRouter.openForResult(this.activity, "garsavio://account/activate/", 53, "z1", this.username);
    }
}
