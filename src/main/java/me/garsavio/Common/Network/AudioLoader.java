/*
 * Checks for a local audio file and downloads it only when it is missing or empty, reporting
 * through the caller's callback. One shared instance holds an OperationSender built from the
 * application context, and loadAudio either answers the callback at once or hands a
 * FileDownloadOperation to that sender.
 */
package me.garsavio.Common.Network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import me.garsavio.Common.Network.WebOperations40.FileDownloadOperation;

public final class AudioLoader {
    protected static AudioLoader sAudioLoader = null;
    protected OperationSender mScheduler = null;

    protected AudioLoader(Context context) {
        this.mScheduler = new OperationSender(context.getApplicationContext());
    }

    /**
     * Only the first call's context builds the instance; later calls ignore their argument.
     */
    public static AudioLoader sharedInstance(Context context) {
        if(sAudioLoader == null) {
            sAudioLoader = new AudioLoader(context);
        }

        return sAudioLoader;
    }

    public final void loadAudio(String url, String localPath, WebOperation.OperationCallback callback) {
        // A null or empty path fails at once with a null operation and a null exception, so the
        // callback must be non-null here.
        if(TextUtils.isEmpty(localPath)) {
            callback.operationExecutedFailed((WebOperation)null, (Exception)null);
        } else {
            File file = new File(localPath);
            if(file.exists() && file.length() > 0L) {
                callback.operationExecutedSuccess((WebOperation)null, (WebOperation.OperationResult)null);
            } else {
                FileDownloadOperation operation = new FileDownloadOperation(url, localPath, 1, callback);
                operation.sendOperation(this.mScheduler);
            }
        }
    }
}
