/*
 * Image download listener that accepts every URL and, once the image arrives, hands the bitmap to
 * its WeixinShare owner, which then builds and sends the share message.
 */
package me.garsavio.Common.Utility;

import android.graphics.Bitmap;

import me.garsavio.Common.Network.ImageDownloadListener;

final class ShareImageCallback implements ImageDownloadListener {

	ShareImageCallback(WeixinShare owner) {
		this.owner = owner;
    }

	@Override
	public final boolean confirmIsValid(String imgUrl) {
	   return true;
    }

	@Override
	public final void imageDownloadStarted(String imgUrl) {
	}

	@Override
	public final void imageDownloaded(Bitmap bitmap, String imgUrl) {
		owner.share(bitmap);
	}

	@Override
	public final boolean isValid() {
	   return true;
	}
	
	final WeixinShare owner;
}
