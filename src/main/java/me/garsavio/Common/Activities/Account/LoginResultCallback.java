/*
 * Forwards the login request outcome to the login activity: failures go to onLoginFailed with the
 * exception, successes to onLoginSucceeded with the result, and nothing else happens here.
 */
package me.garsavio.Common.Activities.Account;

import me.garsavio.Common.Network.WebOperation;

final class LoginResultCallback implements WebOperation.OperationCallback
{
    final LoginActivity40 activity;

    LoginResultCallback(LoginActivity40 activity)
    {
        super();
        this.activity = activity;
    }

    public final void operationExecutedFailed(WebOperation op, Exception exception)
    {
        this.activity.onLoginFailed(exception);
    }

    public final void operationExecutedSuccess(WebOperation op,
            WebOperation.OperationResult result)
    {
        this.activity.onLoginSucceeded(result);
    }
}
