/*
 * Reports the doctor login on the activity title. A failure writes login faild; a success writes
 * the doc_cookie value from the private doc_info preferences, followed by login success.
 */
package me.garsavio.Common.Debug;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperation.OperationCallback;
import me.garsavio.Common.Network.WebOperation.OperationResult;

final class LoginCallback implements OperationCallback {
    final DebugMineProblemDetailActivity activity;

    LoginCallback(DebugMineProblemDetailActivity debugMineProblemDetailActivity) {
        this.activity = debugMineProblemDetailActivity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error) {
        this.activity.setTitle("login faild");
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, OperationResult result) {
        // An empty cookie still shows as success.
        String cookie = this.activity.getSharedPreferences("doc_info", Context.MODE_PRIVATE).getString("doc_cookie", "");
        this.activity.setTitle(cookie + ", login success");
    }
}
