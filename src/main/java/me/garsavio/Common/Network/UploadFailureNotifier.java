/*
 * Hands the uploader's task list, along with the exception captured at construction, to the
 * listener if one is set when this runs.
 */
package me.garsavio.Common.Network;

final class UploadFailureNotifier implements Runnable {
    final GarsavioMediaUploader uploader;
    final Exception exception;

    UploadFailureNotifier(GarsavioMediaUploader uploader, Exception exception) {
        this.uploader = uploader;
        this.exception = exception;
    }

    @Override
    public final void run() {
        if (uploader.mListener != null) {
            uploader.mListener.onUploadReturn(uploader.mTasksList, this.exception);
        }

    }
}
