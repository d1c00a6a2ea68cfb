/*
 * Connects ImageLoader to a share platform. It accepts every URL and request, then passes the
 * downloaded bitmap to the platform's shareWithImageBitmap, which does nothing unless the platform
 * overrides it.
 */
package me.garsavio.Common.Utility.SNSUtils;

import android.graphics.Bitmap;

import me.garsavio.Common.Network.ImageDownloadListener;

final class ShareImageCallback implements ImageDownloadListener {
	final SharePlatform sharePlatform;

	ShareImageCallback(SharePlatform sharePlatform) {
		this.sharePlatform = sharePlatform;
	}

	@Override
	public boolean confirmIsValid(String url) {
		return true;
	}

	@Override
	public void imageDownloadStarted(String url) {
	}

	@Override
	public void imageDownloaded(Bitmap bitmap, String url) {
		this.sharePlatform.shareWithImageBitmap(bitmap);
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
