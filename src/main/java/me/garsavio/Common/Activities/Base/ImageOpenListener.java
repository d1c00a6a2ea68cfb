/*
 * Receives the outcome of an image download for one address and shows the image: the "downloading"
 * dialog is dismissed, then a saved local copy is opened in an image viewer when possible, and
 * otherwise the address itself goes to CameraUtils.viewUri. Both validity checks accept every
 * request.
 */
package me.garsavio.Common.Activities.Base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.ImageDownloadListener;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.FileUtils;

final class ImageOpenListener implements ImageDownloadListener {

    final String url;
    final CommonWebViewActivity40 activity;

    ImageOpenListener(CommonWebViewActivity40 cyactivity, String imageUrl) {
        activity = cyactivity;
        url = imageUrl;
    }

    @Override
    public final boolean confirmIsValid(String imageUrl) {
        return true;
    }

    @Override
    public final void imageDownloadStarted(String imageUrl) {
    }

    @Override
    public final void imageDownloaded(Bitmap bitmap, String imageUrl) {
        activity.dismissDialog("downloading");
        // The local file is tried only when a bitmap arrived, and it must exist and be non-empty;
        // a null bitmap, a missing or empty file, or any exception falls through to opening the
        // address.
        if (bitmap != null) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                File file = FileUtils.getImageFile(HostManager
                        .getLocalMediaFileName(url));
                if (file != null && file.exists() && file.length() > 0L) {
                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                    activity.startActivity(intent);
                    return;
                }
            } catch (Exception exception) {
            }
        }
        // fall back to opening the original address
        CameraUtils.viewUri(activity, url);
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
