/*
 * Uploads media tasks one at a time through MediaUploaderOperation on a shared OperationSender.
 * Each uploadMedia call picks the first task whose uploadedUrl is empty, swaps an image for a
 * scaled copy, and sends it with a MediaUploadCallback that holds the whole collection and the
 * caller's callback. Once no task has an empty uploadedUrl, tasks marked with sFailedURL are reset
 * to null and the callback gets the collection plus an UploadException if any had failed.
 */
package me.garsavio.Common.Network;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.garsavio.Common.Network.WebOperations40.MediaUploaderOperation;
import me.garsavio.Common.Utility.ImageDecoder;

public final class GarsavioMediaUploaderNew {

    protected static GarsavioMediaUploaderNew sInstance = null;
    protected OperationSender mScheduler = null;
    /**
     * Marks a failed task: being non-empty, it counts as done when the next task is chosen, and it
     * is turned back into null before the callback runs.
     */
    protected static final String sFailedURL = "failed_url";

    public interface UploadCallback {
        public void onUploadReturn(final Collection<MediaUploadTask> tasks, final Exception ex);
    }

    public static class UploadException extends Exception {
        private static final long serialVersionUID = 1543572223936819649L;
    }

    public static final class MediaUploadTask {
        public String path;
        public int contentType;
        public String uploadedUrl;
        public int width;
        public int height;

        public MediaUploadTask(String path, int contentType) {
            this.path = path;
            this.contentType = contentType;
            this.uploadedUrl = null;
        }
    }

    protected static GarsavioMediaUploaderNew sharedInstance() {
        if (sInstance == null) {
            sInstance = new GarsavioMediaUploaderNew();
        }
        return sInstance;
    }

    protected final OperationSender getScheduler(Context context) {
        if (mScheduler == null) {
            // Built once from the first caller's application context and reused for every later
            // upload.
            mScheduler = new OperationSender(context.getApplicationContext());
        }
        return mScheduler;
    }

    //
    // Public method
    //

    public static void uploadMedia(Collection<MediaUploadTask> tasks, UploadCallback callback, Context context) {
        MediaUploadTask firstTask = null;
        for (MediaUploadTask task : tasks) {
            if (!TextUtils.isEmpty(task.uploadedUrl)) {
                continue;
            }

            firstTask = task;
            break;
        }

        // That means we finished all the uploading tasks, with or without failure
        if (firstTask == null) {
            UploadException e = null;

            for (MediaUploadTask task : tasks) {
                // equals cannot hit a null here, since reaching this branch means every
                // uploadedUrl is non-empty; an empty collection also lands here and gets a null
                // exception.
                if (task.uploadedUrl.equals(sFailedURL)) {
                    task.uploadedUrl = null;
                    if (e == null) {
                        e = new UploadException();
                    }
                }
            }

            callback.onUploadReturn(tasks, e);
            return;
        }

        String type = ""; // unknown
        String path = firstTask.path;
        // 119 is sent as audio and 67 as image; any other content type keeps the default type and
        // the original path.
        if (firstTask.contentType == 119) {
            type = "audio";
        } else if (firstTask.contentType == 67) {
            type = "image";
            // The image is scaled to 768 by 1024 before upload; if scaling returns null, the
            // original file is sent.
            ImageDecoder.ScaledImage result = ImageDecoder.scaleImageToWithSize(firstTask.path, 768, 1024);
            if (result != null) {
                path = result.imageUri;
            }
        }

        MediaUploaderOperation op = new MediaUploaderOperation(type, path,
                new MediaUploadCallback(firstTask, tasks, callback, context));
        op.sendOperation(sharedInstance().getScheduler(context));
    }

    /**
     * Wraps one task in a list so the same sequencing and failure reporting apply.
     */
    public static void uploadOneMedia(Context context, MediaUploadTask task, UploadCallback callback) {
        List<MediaUploadTask> tasks = new ArrayList<GarsavioMediaUploaderNew.MediaUploadTask>();

        tasks.add(task);

        uploadMedia(tasks, callback, context);
    }
}
