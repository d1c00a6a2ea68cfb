/*
 * Acts on the subscribe confirmation dialog. For index 0 it saves the form and shows progress,
 * then subscribes at once when the photo tag is empty or uploads the photo first.
 */
package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import android.content.DialogInterface;
import android.text.TextUtils;

import me.garsavio.Common.Network.GarsavioMediaUploader;

final class SaveConfirmListener implements DialogInterface.OnClickListener {
    final LoseWeightSubscribeActivity activity;

    SaveConfirmListener(LoseWeightSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.saveInfo();
            activity.showProgressDialog();
            // UploadCallback overrides only onSuccess, which calls subscribe with the uploaded
            // URL, so this listener itself never calls subscribe after an upload.
            if (TextUtils.isEmpty((String) activity.mPhotoView.getTag())) {
                activity.subscribe("");
            } else {
                GarsavioMediaUploader uploader = new GarsavioMediaUploader(activity);
                uploader.fastUploadImage((String) activity.mPhotoView.getTag(),
                        new UploadCallback(SaveConfirmListener.this));
            }
        }
    }
}
