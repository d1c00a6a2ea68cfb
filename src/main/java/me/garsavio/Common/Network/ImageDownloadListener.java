/*
 * Callbacks for an image download: validity checks, a start notice, and the finished bitmap with
 * its URL.
 */
package me.garsavio.Common.Network;

import android.graphics.Bitmap;

public interface ImageDownloadListener {
    boolean confirmIsValid(String url);

    boolean isValid();

    void imageDownloadStarted(String url);

    void imageDownloaded(Bitmap bitmap, String url);
}
