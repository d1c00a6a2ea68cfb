/*
 * Ends the ViewPhotoActivity download wait: the loading view is always hidden, then a null bitmap
 * gives a short failure toast and any other bitmap goes into the activity's image view. Both
 * validity checks return true, so every result is delivered.
 */
package me.garsavio.Common.Activities.Base;

import android.graphics.Bitmap;
import android.widget.Toast;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.ImageDownloadListener;

/**
 * 图片下载监听
 */
final class PhotoDownloadListener implements ImageDownloadListener {

    final ViewPhotoActivity activity;

    PhotoDownloadListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean confirmIsValid(String url) {
        return true;
    }

    @Override
    public final void imageDownloadStarted(String url) {
    }

    @Override
    public final void imageDownloaded(Bitmap bitmap, String url) {
        activity.getLoadingFragment().hide();
        if (bitmap == null) {
            Toast.makeText(activity, R.string.download_image_fail, Toast.LENGTH_SHORT)
                    .show();
        } else {
            activity.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
