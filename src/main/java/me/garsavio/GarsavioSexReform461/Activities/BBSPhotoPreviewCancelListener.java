/*
 * Negative-button handler for the photo delete confirmation; it does nothing, so the dialog just
 * closes and the preview stays open.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.content.DialogInterface;

final class BBSPhotoPreviewCancelListener implements DialogInterface.OnClickListener {
	final BBSPhotoPreviewDeleteClickListener owner;

	BBSPhotoPreviewCancelListener(
			BBSPhotoPreviewDeleteClickListener photoPreviewDeleteListener) {
		this.owner = photoPreviewDeleteListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}
}
