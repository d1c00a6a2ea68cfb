/*
 * Turns a failure into toast text: the default network error resource when no exception is given,
 * otherwise the exception's toString, which is the server message for a WebOperationHttpException.
 */
package me.garsavio.Common.Network;

import android.content.Context;
import android.widget.Toast;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * Shows each failure as a short toast and ignores success.
 */
public class ToastErrorCallback implements WebOperation.OperationCallback {
    private Context context;

    public ToastErrorCallback(Context context) {
        this.context = context;
    }

    @Override
    public void operationExecutedFailed(WebOperation operation, Exception exception) {
        // WebOperation always passes an exception, so this branch serves callers that pass null,
        // as AudioLoader does on an empty path.
        if (exception == null) {
            Toast.makeText(this.context, this.context.getString(R.string.default_network_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.context, exception.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
    }
}
