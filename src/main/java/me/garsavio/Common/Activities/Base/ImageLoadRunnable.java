package me.garsavio.Common.Activities.Base;

import me.garsavio.Common.Image.ImageLoader;
import me.garsavio.Common.Image.ImageRequest;
import me.garsavio.Common.Network.ImageDownloadListener;

/**
 * Starts loading url through ImageLoader and reports the result to listener. It is a Runnable, so
 * the caller picks the thread.
 */
final class ImageLoadRunnable implements Runnable {

    final String url;
    final ImageDownloadListener listener;
    final CommonWebViewActivity40 activity;

    ImageLoadRunnable(CommonWebViewActivity40 cyactivity, String imageUrl,
                      ImageDownloadListener downloadListener) {
        activity = cyactivity;
        url = imageUrl;
        listener = downloadListener;
    }

    @Override
    public final void run() {
        ImageRequest imagerequest = new ImageRequest(url, false, true);
        ImageLoader.getInstance(activity).loadImage(listener, imagerequest,
                0, -1, -1);
    }
}
