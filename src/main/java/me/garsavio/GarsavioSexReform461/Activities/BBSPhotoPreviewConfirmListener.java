/*
 * Positive-button handler for the delete confirmation: it returns RESULT_OK with the preview
 * activity's own launch intent as data and finishes it, so the caller gets back the extras it
 * sent.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.app.Activity;
import android.content.DialogInterface;

final class BBSPhotoPreviewConfirmListener implements
		DialogInterface.OnClickListener {
	final BBSPhotoPreviewDeleteClickListener owner;

	BBSPhotoPreviewConfirmListener(
			BBSPhotoPreviewDeleteClickListener photoPreviewDeleteListener) {
		this.owner = photoPreviewDeleteListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.setResult(Activity.RESULT_OK,
				owner.activity.getIntent());
		owner.activity.finish();
	}
}
