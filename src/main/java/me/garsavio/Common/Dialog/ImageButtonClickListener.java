package me.garsavio.Common.Dialog;

import android.view.View;

/**
 * Reports the photo type held in the tapped button's tag, then closes the dialog.
 */
final class ImageButtonClickListener implements View.OnClickListener {
    final PhotoTypeDialog dialog;

    ImageButtonClickListener(PhotoTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.mListener.onSelectPhotoType((String) v.getTag());
        dialog.dismiss();
    }
}
