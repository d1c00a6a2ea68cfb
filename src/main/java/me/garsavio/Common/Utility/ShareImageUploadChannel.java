/*
 * A share channel for a local image. share() starts an upload of the file at imagePath and returns
 * at once. The QZone share happens later in ImageUploadCallback, which reads this object's title,
 * text, target URL and ShareHelper.
 */
package me.garsavio.Common.Utility;

import me.garsavio.Common.Network.GarsavioMediaUploader;

final class ShareImageUploadChannel implements ShareHelper.ShareChannel {
    final ShareHelper shareHelper;
    final String imagePath;
    final String title;
    final String text;
    final String targetUrl;

    ShareImageUploadChannel(ShareHelper shareHelper, String imagePath, String title, String text, String targetUrl) {
        this.shareHelper = shareHelper;
        this.imagePath = imagePath;
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
    }

    @Override
    public void share() {
        // A new uploader is made for each share, bound to the helper's activity.
        GarsavioMediaUploader uploader = new GarsavioMediaUploader(shareHelper.mActivity);
        GarsavioMediaUploader.UploadListener listener = new ImageUploadCallback(this);
        uploader.fastUploadImage(imagePath, listener);
    }
}
