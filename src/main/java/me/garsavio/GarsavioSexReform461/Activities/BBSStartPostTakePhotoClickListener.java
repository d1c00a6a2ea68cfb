/*
 * Forwards each tap on its view to takePhoto on BBSStartPostActivity, keeping no state of its own.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

final class BBSStartPostTakePhotoClickListener implements View.OnClickListener {
    final BBSStartPostActivity activity;

    BBSStartPostTakePhotoClickListener(BBSStartPostActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View view) {
		activity.takePhoto();
	}
}
