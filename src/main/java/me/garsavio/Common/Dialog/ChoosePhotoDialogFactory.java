/*
 * Builds a titled two-button choice dialog and hands its clicks to a ChoosePhotoButtonListener
 * that holds the given activity and uri.
 */
package me.garsavio.Common.Dialog;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.DialogFragment;

import me.garsavio.GarsavioDoctorCommon.R;

public final class ChoosePhotoDialogFactory {
    public static final String DIALOG_TAG_CHOOSE_PHOTO = "dialog_photo";

    public static DialogFragment getChoosePhotoDialog(Activity activity, Uri uri, String title) {
        ChoiceDialogFragment dialog = new ChoiceDialogFragment();

        dialog.setTitle(title);

        // Buttons appear in the order they are added: the camera-icon button first, then the
        // album-icon button.
        dialog.addButton(R.drawable.myproblem_dialog_icon_camera, "拍照");
        dialog.addButton(R.drawable.myproblem_dialog_icon_album, "从相册中选取");
        dialog.setOnButtonClickListener(new ChoosePhotoButtonListener(activity, uri));

        return dialog;
    }
}
