/*
 * When run, starts the uploader's uploadMedia with the application context taken from the stored
 * context.
 */
package me.garsavio.Common.Network;

import android.content.Context;

final class UploadMediaTask implements Runnable {

    final GarsavioMediaUploader uploader;
    final Context context;

    UploadMediaTask(GarsavioMediaUploader uploader, Context context) {
        this.uploader = uploader;
        this.context = context;
    }

    @Override
    public final void run() {
        uploader.uploadMedia(this.context.getApplicationContext());
    }
}
