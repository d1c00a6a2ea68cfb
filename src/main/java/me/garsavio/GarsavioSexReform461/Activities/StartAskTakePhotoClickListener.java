/*
 * Calls takePhoto on StartAskActivityReform461 for each tap on the view it listens to, keeping no
 * state of its own.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

final class StartAskTakePhotoClickListener implements View.OnClickListener {
    final StartAskActivityReform461 activity;

    StartAskTakePhotoClickListener(StartAskActivityReform461 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.takePhoto();
    }
}
