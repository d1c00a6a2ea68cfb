/*
 * Runnable that, when run, builds an ImageRequest for the stored address and asks the ImageLoader
 * bound to the activity to load it, reporting the result to the given download listener; activity,
 * address and listener are fixed at construction.
 */
package me.garsavio.Common.Activities.Base;

import me.garsavio.Common.Image.ImageLoader;
import me.garsavio.Common.Image.ImageRequest;
import me.garsavio.Common.Network.ImageDownloadListener;

final class ImageLoadRunnable implements Runnable {

    final String url;
    final ImageDownloadListener listener;
    final CommonWebViewActivity40 activity;

    ImageLoadRunnable(CommonWebViewActivity40 activity, String imageUrl,
                      ImageDownloadListener downloadListener) {
        this.activity = activity;
        url = imageUrl;
        listener = downloadListener;
    }

    @Override
    public final void run() {
        ImageRequest request = new ImageRequest(url, false, true);
        ImageLoader.getInstance(activity).loadImage(listener, request,
                0, -1, -1);
    }
}
