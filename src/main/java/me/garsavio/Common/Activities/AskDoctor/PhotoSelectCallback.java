/*
 * When a photo is chosen for StartAskActivity, clears the remote image URL on the activity's image
 * view, lets the parent callback handle the uri and path, then notifies the activity.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.net.Uri;
import android.widget.ImageView;

import me.garsavio.Common.Dialog.ChoosePhotoDialogFragment;

final class PhotoSelectCallback extends ChoosePhotoDialogFragment.PhotoCompletedCallback {
    final StartAskActivity activity;

    PhotoSelectCallback(StartAskActivity activity, ImageView imageView) {
        super(imageView);
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Uri uri, String path) {
        // This runs before super.onSuccess, so the parent works on a view whose URL is already
        // null. onPhotoSet runs last, after the parent has finished.
        this.activity.mImageView.setImageURL(null, this.activity);
        super.onSuccess(uri, path);
        this.activity.onPhotoSet();
    }
}
