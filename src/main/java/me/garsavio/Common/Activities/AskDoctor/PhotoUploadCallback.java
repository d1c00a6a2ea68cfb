/*
 * Finishes the photo upload started from StartAskActivity. The progress dialog is closed first in
 * every case. A successful upload creates the free problem from the uploaded URL and the saved
 * text. An IOException or any other error only shows a toast.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.widget.Toast;

import java.io.IOException;
import java.util.Collection;

import me.garsavio.Common.Network.GarsavioMediaUploaderNew;

final class PhotoUploadCallback implements GarsavioMediaUploaderNew.UploadCallback {
    final StartAskActivity activity;
    final String content;

    PhotoUploadCallback(StartAskActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public final void onUploadReturn(Collection<GarsavioMediaUploaderNew.MediaUploadTask> tasks, Exception exception) {
        this.activity.dismissProgressDialog();
        if(exception == null) {
            // Only the first task's uploaded URL is used. An empty collection would make next()
            // throw NoSuchElementException.
            GarsavioMediaUploaderNew.MediaUploadTask task = tasks.iterator().next();
            this.activity.createFreeProblem(task.uploadedUrl, this.content);
        } else if(exception instanceof IOException) {
            Toast.makeText(this.activity, "上传失败，可能是您的SD卡存在问题", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, "上传失败", Toast.LENGTH_SHORT).show();
        }

    }
}
