/*
 * Reports the uploader's task list to its listener with a new
 * GarsavioMediaUploader.UploadException. The listener is read when this runs, not when it is
 * created.
 */
package me.garsavio.Common.Network;

final class UploadExceptionNotifier implements Runnable {
    final GarsavioMediaUploader uploader;

    UploadExceptionNotifier(GarsavioMediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        if (uploader.mListener != null) {
            this.uploader.mListener.onUploadReturn(this.uploader.mTasksList, new GarsavioMediaUploader.UploadException());
        }

    }
}
