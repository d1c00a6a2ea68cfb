/*
 * Shows a confirmation dialog when the preview's delete view is tapped. Cancel is wired to a no-op
 * listener, and Confirm is wired to one that returns RESULT_OK and finishes
 * BBSPhotoPreviewActivity.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.app.AlertDialog;
import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;

final class BBSPhotoPreviewDeleteClickListener implements View.OnClickListener {
	final BBSPhotoPreviewActivity activity;

	BBSPhotoPreviewDeleteClickListener(BBSPhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Nothing is removed here; the only effect comes from the positive button's listener.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(activity.getString(R.string.gendor_bbs_pic_preview_delete_title));
        dialogBuilder.setMessage(R.string.gendor_delete_pic);
        dialogBuilder.setNegativeButton(activity.getString(R.string.gendor_cancel),
                new BBSPhotoPreviewCancelListener(this));
        dialogBuilder.setPositiveButton(activity.getString(R.string.gendor_confirm),
                new BBSPhotoPreviewConfirmListener(this));
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
}
