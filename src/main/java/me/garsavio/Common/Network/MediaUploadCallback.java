/*
 * Records one media upload's outcome on its task, then calls GarsavioMediaUploaderNew.uploadMedia
 * again with the same items, listener and context. Each outcome, success or failure, sets the
 * task's uploadedUrl before that call.
 */
package me.garsavio.Common.Network;

import android.content.Context;

import java.util.Collection;

import me.garsavio.Common.Network.WebOperations40.MediaUploaderOperation;

final class MediaUploadCallback implements WebOperation.OperationCallback {
    final GarsavioMediaUploaderNew.MediaUploadTask task;
    final Collection items;
    final GarsavioMediaUploaderNew.UploadCallback listener;
    final Context context;

    MediaUploadCallback(GarsavioMediaUploaderNew.MediaUploadTask mediaUploadTask, Collection items, GarsavioMediaUploaderNew.UploadCallback listener, Context context) {
        this.task = mediaUploadTask;
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        // Failure is marked by the literal "failed_url" rather than by null.
        this.task.uploadedUrl = "failed_url";
        GarsavioMediaUploaderNew.uploadMedia(this.items, this.listener, this.context);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // Only a MediaUploadResult payload counts; a null result or any other content type is
        // stored as "failed_url", just like a failed request.
        if (result != null && result.getResponseContent() != null && result.getResponseContent() instanceof MediaUploaderOperation.MediaUploadResult) {
            MediaUploaderOperation.MediaUploadResult uploadResult = (MediaUploaderOperation.MediaUploadResult)result.getResponseContent();
            this.task.uploadedUrl = uploadResult.mFilePath;
        } else {
            this.task.uploadedUrl = "failed_url";
        }

        GarsavioMediaUploaderNew.uploadMedia(this.items, this.listener, this.context);
    }
}
