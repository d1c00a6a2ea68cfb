/*
 * Opens the photo picker through CameraUtils.choosePhoto for BBSStartPostActivity, passing 85, the
 * same value StartAskChoosePhotoClickListener uses.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

import me.garsavio.Common.Utility.CameraUtils;

final class BBSStartPostChoosePhotoClickListener implements View.OnClickListener {
    final BBSStartPostActivity activity;

    BBSStartPostChoosePhotoClickListener(BBSStartPostActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View view) {
		CameraUtils.choosePhoto(activity, 85);
	}
}
