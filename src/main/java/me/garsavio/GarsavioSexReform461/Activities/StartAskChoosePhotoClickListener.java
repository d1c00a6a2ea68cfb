/*
 * Opens the photo picker for StartAskActivityReform461 through CameraUtils.choosePhoto with 85,
 * the same value BBSStartPostChoosePhotoClickListener passes.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

import me.garsavio.Common.Utility.CameraUtils;

final class StartAskChoosePhotoClickListener implements View.OnClickListener {
    final StartAskActivityReform461 activity;

    StartAskChoosePhotoClickListener(StartAskActivityReform461 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CameraUtils.choosePhoto(activity, 85);
    }
}
