/*
 * Handles the result of an audio download for the problem detail screen. A reported success counts
 * only if the file at the stored path exists and is not empty. Otherwise it is treated as a
 * failure and a toast is shown.
 */
package me.garsavio.Common.Activities.AskDoctor;

import java.io.File;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class AudioDownloadCallback implements WebOperation.OperationCallback {
    final ProblemDetailActivity361 activity;
    final String path;

    AudioDownloadCallback(ProblemDetailActivity361 activity, String path)
    {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception exception)
    {
        activity.showToast(R.string.download_audio_fail);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult operationResult)
    {
        // 下载的音频文件存在且非空才算成功
        File file = new File(path);
        // A file of 0 bytes fails this check just like a missing file.
        if(file.exists() && file.length() > 0L)
        {
            // Refreshing the adapter makes its rows bind again now that the file is on disk.
            activity.mAdapter.notifyDataSetChanged();
        }
        else
        {
            // Passing null as the exception is fine here, because the failure handler only shows a
            // toast.
            operationExecutedFailed(webOperation, null);
        }
    }
}
