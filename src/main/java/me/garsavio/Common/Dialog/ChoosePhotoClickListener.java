package me.garsavio.Common.Dialog;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * The camera, album and cancel rows of ChoosePhotoDialogFragment.
 */
final class ChoosePhotoClickListener implements View.OnClickListener {
    final ChoosePhotoDialogFragment fragment;

    ChoosePhotoClickListener(ChoosePhotoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.choose_photo_camera) {
            fragment.takePhoto();
        } else if (v.getId() == R.id.choose_photo_album) {
            fragment.choosePhoto();
        } else {
            fragment.dismiss();
        }
    }
}
