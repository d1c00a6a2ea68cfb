/*
 * Handles taps on the reply picture slot of the detail fragment. If the slot's tag already holds a
 * picture path, the tap opens BBSPhotoPreviewActivity for a result with request code 82. Otherwise
 * it builds a photo chooser, lets the fragment set it up, and shows it.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.view.View;

import me.garsavio.GarsavioSexReform461.Activities.BBSPhotoPreviewActivity;
import me.garsavio.Common.Dialog.ChoosePhotoDialogFragment;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class BBSDetailChoosePicListener implements View.OnClickListener {
    final BBSDetailFragment fragment;

    BBSDetailChoosePicListener(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // ChoosePhotoSuccessListener sets this tag to the chosen path, so null means no picture
        // has been picked yet.
        String picitem = (String) this.fragment.mChoosePicView.getTag();
        if (picitem != null) {
            ActivityLauncher.openForResult(this.fragment.getActivity(), 82, BBSPhotoPreviewActivity.class, "j4", picitem);
            return;
        }
        ChoosePhotoDialogFragment chooser = ChoosePhotoDialogFragment.getNewInstance();
        this.fragment.initChoosePhotoDialog(chooser);
        this.fragment.showDialog(chooser, ChoosePhotoDialogFragment.CHOOSE_PHOTO_TAG);
    }
}
