package me.garsavio.Common.Dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import me.garsavio.Common.Utility.CameraUtils;

/**
 * Button 0 takes a photo into the uri (request 80), button 1 picks one from the album (request
 * 85); the activity receives the result.
 */
final class ChoosePhotoButtonListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final Uri uri;

    ChoosePhotoButtonListener(Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            CameraUtils.takePhoto(activity, 80, uri);
        } else if (which == 1) {
            CameraUtils.choosePhoto(activity, 85);
        }
    }
}
