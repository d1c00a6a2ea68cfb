package me.garsavio.Common.Network;

import android.content.Context;

/**
 * Posted on the main looper to retry an upload; the upload itself runs on a new thread.
 */
final class UploadRetryJob implements Runnable {

    final GarsavioMediaUploader uploader;
    final Context context;

    UploadRetryJob(GarsavioMediaUploader uploader, Context context) {
        this.uploader = uploader;
        this.context = context;
    }

    @Override
    public final void run() {
        new Thread(new UploadMediaTask(this.uploader, this.context)).start();
    }
}
