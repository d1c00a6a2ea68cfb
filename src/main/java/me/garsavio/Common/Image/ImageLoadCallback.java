/*
 * Turns a web operation's outcome into exactly one ImageDownloadListener call carrying the bitmap
 * stored on the ImageRequest, or null on failure.
 */
package me.garsavio.Common.Image;

import me.garsavio.Common.Network.ImageDownloadListener;
import me.garsavio.Common.Network.WebOperation;

final class ImageLoadCallback implements WebOperation.OperationCallback {

    final ImageRequest request;
    final ImageDownloadListener listener;
    final ImageLoader loader;

    ImageLoadCallback(ImageLoader loader, ImageRequest request, ImageDownloadListener requester) {
        this.loader = loader;
        this.request = request;
        this.listener = requester;
    }

    @Override
    public final void operationExecutedFailed(WebOperation op, Exception exception) {
        if (this.listener != null) {
            this.listener.imageDownloaded(null, request.getImageURL());
        }
    }

    @Override
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        // The bitmap is read from the shared request, not from the result, so a success that left
        // the request without an image is reported as a failure with a null bitmap.
        if (request.getImage() == null) {
            operationExecutedFailed(op, null);
            return;
        }
        if (this.listener != null) {
            this.listener.imageDownloaded(this.request.getImage(), this.request.getImageURL());
        }
    }
}
