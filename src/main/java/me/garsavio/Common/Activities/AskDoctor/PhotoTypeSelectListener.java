/*
 * After the user picks a photo type on MineProblemDetailActivity361, stores it as the image title.
 * It then shows dialog 824 if the device has a camera, or goes straight to selectPhoto if not.
 */
package me.garsavio.Common.Activities.AskDoctor;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.Common.Dialog.PhotoTypeDialog;

final class PhotoTypeSelectListener implements PhotoTypeDialog.PhotoTypeListener {
    final MineProblemDetailActivity361 activity;

    PhotoTypeSelectListener(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectPhotoType(String photoType) {
        // The title is set before either branch, so the chosen type is in place whichever path
        // gets the photo.
        this.activity.mImageTitle = photoType;
        if (GarsavioApp.HasCamera) {
            this.activity.showDialog(824);
        } else {
            this.activity.selectPhoto();
        }

    }
}
