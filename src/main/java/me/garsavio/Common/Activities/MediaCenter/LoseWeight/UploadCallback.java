/*
 * Completes the subscribe flow once a photo upload succeeds, reaching the activity through the
 * SaveConfirmListener that created it.
 */
package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import me.garsavio.Common.Network.GarsavioMediaUploader;

final class UploadCallback extends GarsavioMediaUploader.SingleResultUploadListener {
    final SaveConfirmListener saveListener;

    UploadCallback(SaveConfirmListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    protected final void onSuccess(GarsavioMediaUploader.UploadTask task) {
        // uploadedUrl becomes the part of the image URL that follows /media/.
        saveListener.activity.subscribe(task.uploadedUrl);
    }
}
