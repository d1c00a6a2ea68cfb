/*
 * Uploads a list of local media files on a background thread and reports back on the main looper
 * of the given context. Each UploadTask is pending while uploadedUrl is null; a pass snapshots the
 * pending tasks, uploads them in order through a lazily built MediaUploadClient, and records
 * remote URL and size on success. An IOException ends the pass with a failure notification, while
 * other failures leave the task pending. Leftover pending tasks lead to a retry 500 ms later until
 * the retry limit is reached; none left leads to a completion notification. Tasks and listener
 * must be set before startUpload.
 */
package me.garsavio.Common.Network;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import me.garsavio.Common.handler.ContextHandler;

/**
 * Upload media to the server.
 */
@Deprecated
public final class GarsavioMediaUploader {

    private MediaUploadClient mUploader;
    ArrayList<UploadTask> mTasksList = new ArrayList<UploadTask>();
    UploadListener mListener;
    /**
     * Number of passes allowed; fastUploadImage sets 1, so a single pass that leaves work pending
     * gives up without retrying.
     */
    private int mMaxRetryTimes = 1;
    /**
     * Passes counted so far, compared with mMaxRetryTimes after each pass.
     */
    private int mRetryTime = 0;

    private ContextHandler sHandler = null;
    private Context mContext;

    /**
     * @param context context whose main looper runs the notifications
     */
    public GarsavioMediaUploader(final Context context) {
        // Notifications and retries are posted to this handler, so they run on the context's main
        // looper, not on the upload thread.
        sHandler = new ContextHandler(context, context.getMainLooper());
        mContext = context;
    }

    /**
     * Upload one media.
     */
    public final void fastUploadImage(String filePath, UploadListener taskListener) {
        setMaxRetryTimes(1);
        // Content type 67 selects the image upload path in uploadMedia, which also reports the
        // image's width and height.
        UploadTask task = new GarsavioMediaUploader.UploadTask(filePath, 67);

        ArrayList<UploadTask> tasks = new ArrayList<GarsavioMediaUploader.UploadTask>();
        tasks.add(task);

        setUploadTasks(tasks);
        setUploadListener(taskListener);
        startUpload(mContext);
    }

    protected final MediaUploadClient getUploadClient(Context context) {
        if (mUploader == null) {
            mUploader = new MediaUploadClient(context);
        }
        return mUploader;
    }

    private MediaUploadClient.UploadRequest getUploadTask(int index) {
        // The index counts only the tasks that are not uploaded yet.

        int i = 0;
        for (UploadTask task : mTasksList) {
            if (task.uploadedUrl != null) {
                continue;
            }
            // Example: with tasks A (uploaded), B and C, index 0 returns B and index 1 returns C.
            if (i == index) {
                return new MediaUploadClient.UploadRequest(Uri.parse(task.path),
                        task.contentType);
            }
            i = i + 1;
        }
        return null;
    }

    private int getUploadTaskCount() {
        int taskLength = 0;
        for (UploadTask t : mTasksList) {
            if (t.uploadedUrl != null) {
                continue;
            }
            ++taskLength;
        }
        return taskLength;
    }

    /**
     * @return false if the upload failed with an IOException, otherwise true.
     */
    private boolean onUploadTaskFinish(int taskIndex, MediaUploadClient.UploadRequest task, UploadResult result, Exception uploadException) {
        if (uploadException == null) {
            for (UploadTask t : mTasksList) {
                // Uri.parse keeps the original string, so the request's URI string equals the task
                // path it was built from; the first task in the list with that path receives the
                // result.
                if (t.path.equals(task.fileUri.toString())) {
                    t.uploadedUrl = result.remoteUrl;
                    t.width = result.width;
                    t.height = result.height;
                    break;
                }
            }
        } else {
            // Only an IOException makes this return false, which uploadMedia turns into an
            // immediate failure notification; any other exception returns true and leaves the task
            // pending for the next pass.
            if (uploadException instanceof IOException) {
                return false;
            }
        }

        return true;
    }

    /** Result of one media upload. */
    public static final class UploadResult {
        public Exception exception;
        public MediaUploadClient.UploadRequest task;
        public String remoteUrl; // None-NULL if success
        public int width;
        public int height;
    }

    public final void setMaxRetryTimes(int times) {
        mMaxRetryTimes = times;
    }

    public final void setUploadListener(UploadListener listener) {
        mListener = listener;
    }

    public final void setUploadTasks(Collection<UploadTask> tasks) {
        mTasksList.clear();
        mTasksList.addAll(tasks);
    }

    /**
     * Start uploading.
     */
    public final void startUpload(Context context) {
        // Each call starts a new thread that runs UploadMediaJob with this uploader and the
        // context.
        new Thread(new UploadMediaJob(this, context)).start();
    }

    private void retryPost(Context context) {
        // Waits 500 ms before the next pass, posted on the main-looper handler.
        sHandler.postDelayed(new UploadRetryJob(this, context), 500);
    }

    final void uploadMedia(Context context) {
        int taskLength = getUploadTaskCount();
        if (taskLength <= 0) {
            return;
        }

        // Collect the pending upload requests before uploading them.
        ArrayList<MediaUploadClient.UploadRequest> tasks = new ArrayList<MediaUploadClient.UploadRequest>();
        // The snapshot matters: onUploadTaskFinish fills uploadedUrl during the loop, which would
        // shift getUploadTask's pending-only indexes and skip tasks.
        for (int i = 0; i < taskLength; ++i) {
            tasks.add(getUploadTask(i));
        }

        UploadResult uploadResult;
        Exception ioException = null;
        Exception genericException = null;
        for (int i = 0; i < tasks.size(); ++i) {
            MediaUploadClient.UploadRequest task = tasks.get(i);
            if (task == null) {
                onUploadTaskFinish(i, task, null, null);
                continue;
            }

            uploadResult = new UploadResult();
            ioException = null;
            genericException = null;
            try {
                // Type 67 goes through uploadImage, which also returns the local width and height;
                // any other type uploads the raw file and gets only a URL.
                if (task.type == 67) {
                    final MediaUploadClient.UploadImageResult imageResult = getUploadClient(context).uploadImage(task);
                    uploadResult.remoteUrl = imageResult.remoteUrl;
                    uploadResult.width = imageResult.localWidth;
                    uploadResult.height = imageResult.localHeight;
                } else {
                    uploadResult.remoteUrl = getUploadClient(context).uploadFile(task);
                }

            } catch (IOException e) {
                e.printStackTrace();
                ioException = e;
            } catch (Exception e) {
                e.printStackTrace();
                genericException = e;
            }

            uploadResult.task = task;

            // On an IOException the pass stops here and the remaining tasks are not attempted in
            // this pass.
            if (ioException != null) {
                uploadResult.exception = ioException;
                if (onUploadTaskFinish(i, task, uploadResult, ioException)) {
                    continue;
                }

                sHandler.post(new UploadFailureNotifier(this, ioException));
                return;
            } else if (genericException != null) {
                uploadResult.exception = genericException;
                if (!onUploadTaskFinish(i, task, uploadResult, genericException)) {
                    sHandler.post(new UploadFailureNotifier(this, genericException));
                    return;
                }
            } else {
                // Success copies the remote URL onto the matching task; a null remoteUrl leaves
                // that task pending.
                if (onUploadTaskFinish(i, task, uploadResult, null)) {
                    continue;
                }

                sHandler.post(new UploadFailureNotifier(this, null));
                return;
            }
        }

        // Example with mMaxRetryTimes 3: passes 1 and 2 leave work pending and schedule a retry,
        // pass 3 raises mRetryTime to 3 and posts the exception notifier instead.
        if (getUploadTaskCount() > 0) {
            ++mRetryTime;
            if (mRetryTime >= mMaxRetryTimes) {
                sHandler.post(new UploadExceptionNotifier(this));
            } else {
                retryPost(context);
            }
        } else {
            // Every task now has an uploaded URL.
            sHandler.post(new UploadEmptyNotifier(this));
        }
    }

    /**
     * Used for media uploader.
     */
    public interface UploadListener {
        /**
         * Called by media uploader.
         * 
         * @param tasks the upload tasks
         * @param ex the failure, if any
         */
        public void onUploadReturn(final Collection<UploadTask> tasks, final Exception ex);
    }

    public static abstract class SingleResultUploadListener implements UploadListener {

        protected abstract void onSuccess(UploadTask task);

        @Override
        public void onUploadReturn(Collection<UploadTask> tasks, Exception ex) {
            // Ignores failures and empty results; otherwise forwards only the first task in the
            // collection's iteration order, which matches fastUploadImage's single task.
            if (tasks == null || tasks.isEmpty() || (ex != null)) {
                return;
            }
            onSuccess((UploadTask) tasks.toArray()[0]);
        }
    }

    /**
     * Exception while upload failed.
     */
    public static class UploadException extends Exception {
        private static final long serialVersionUID = 1543572223936819649L;
    }

    /**
     * Media upload task.
     */
    public static final class UploadTask {

        public String path;
        public int contentType;
        /**
         * Null while pending; set from the remote URL on success, which drops the task from later
         * passes.
         */
        public String uploadedUrl;
        public int width;
        public int height;

        public UploadTask(String path, int contentType) {
            this.path = path;
            this.contentType = contentType;
            this.uploadedUrl = null;
        }
    }
}
