/*
 * Reports the uploader's task list to its listener with a null exception, and does nothing when no
 * listener is set.
 */
package me.garsavio.Common.Network;

final class UploadEmptyNotifier implements Runnable {
    final GarsavioMediaUploader uploader;

    UploadEmptyNotifier(GarsavioMediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        if (uploader.mListener != null) {
            uploader.mListener.onUploadReturn(this.uploader.mTasksList, null);
        }

    }
}
