/*
 * Runs once the question's image upload returns and dismisses the progress dialog. On success, it
 * sends the first uploaded URL with the saved content to createFreeProblem. On failure, it shows
 * the SD card toast for an IOException or the plain upload-failed text otherwise.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.widget.Toast;

import java.io.IOException;
import java.util.Collection;

import me.garsavio.Common.Network.GarsavioMediaUploaderNew;

final class StartAskUploadCallback implements GarsavioMediaUploaderNew.UploadCallback {
    final StartAskActivityReform461 activity;
    final String content;

    StartAskUploadCallback(StartAskActivityReform461 activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public final void onUploadReturn(Collection<GarsavioMediaUploaderNew.MediaUploadTask> results, Exception exception) {
        activity.dismissProgressDialog();
        if (exception == null) {
            // next() throws on an empty collection, so a successful return must hold at least one
            // task; later tasks are ignored.
            GarsavioMediaUploaderNew.MediaUploadTask mediaResult = results.iterator().next();
            activity.createFreeProblem(mediaResult.uploadedUrl, content);
            return;
        }
        if ((exception instanceof IOException)) {
            Toast.makeText(activity, "上传失败，可能是您的SD卡存在问题", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
    }
}
