/*
 * Asks the shared ImageLoader to fetch url and report to the given listener, such as
 * GarsavioWebViewImageCallback.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import me.garsavio.Common.Image.ImageLoader;
import me.garsavio.Common.Image.ImageRequest;
import me.garsavio.Common.Network.ImageDownloadListener;

final class GarsavioWebViewImageLoadTask implements Runnable {
    final GarsavioWebViewActivity activity;
	final String url;
	final ImageDownloadListener listener;

	GarsavioWebViewImageLoadTask(GarsavioWebViewActivity activity,
			String url, ImageDownloadListener listener) {
        this.activity = activity;
		this.url = url;
		this.listener = listener;
	}

	@Override
    public final void run() {
		// The local ImageRequest named url shadows the String field, so this.url is needed to read
		// the address.
		ImageRequest url = new ImageRequest(this.url, false, true);
		ImageLoader.getInstance(activity).loadImage(
                listener, url, 0, -1, -1);
	}
}
