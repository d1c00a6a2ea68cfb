/*
 * Process-wide loader that first asks the ImageCache for a bitmap and otherwise queues a
 * WebImageOperation through an OperationSender, reporting through ImageDownloadListener callbacks.
 * A cache hit is delivered synchronously; a download reports imageDownloadStarted and later its
 * result through ImageLoadCallback. The showImage variants measure a WebImageView and use its
 * measured size as the decode target, with the view itself as listener unless another is given.
 */
package me.garsavio.Common.Image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

import me.garsavio.Common.DataManager.AppSettingsManager;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.ImageDownloadListener;
import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Network.WebOperations40.WebImageOperation;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.Widget.WebImageView;

/**
 * Utility to load image.
 */
public final class ImageLoader {

    protected OperationSender mScheduler = null;
    private ImageCache mStore;
    private static ImageLoader instance = null;

    private ImageLoader(Context applicationContext) {

        AppSettingsManager deviceSetting = AppSettingsManager.getDeviceSetting(applicationContext);
        // Settings supply the loading and index image URLs whose files the cache keeps during its
        // expiry sweep.
        mStore = new ImageCache(deviceSetting.getLoadingImageUrl(), deviceSetting.getIndexImageUrl());

        mScheduler = new OperationSender(applicationContext.getApplicationContext());
    }

    /**
     * Lazily creates one shared instance; once it exists, later calls ignore their context
     * argument.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }

        return instance;
    }

    public final void loadImage(String urlStr, int imagePos, int reqWidth) {
        // No listener is passed, and loadImageFromCache reports a hit only to a valid listener, so
        // this always queues a download; height -1 is passed as the target height.
        loadImage(null, new ImageRequest(urlStr, false, true), imagePos, reqWidth, -1);
    }

    /**
     * Download and decode image to predefined size
     * 
     * @param requester the download listener, may be null
     * @param request The request object that encloses the image url, bitmap, and so on
     * @param imagePos passed on to the download operation
     * @param realWidth The expect width to resize image
     * @param realHeight The expect height to resize image
     */
    public final void loadImage(ImageDownloadListener requester, ImageRequest request, int imagePos, int realWidth, int realHeight) {
        // An invalid listener stops the request before any work; with a null listener the cache
        // check returns false even if the bitmap is available, so the code falls through to
        // downloading.
        if ((requester != null && !requester.isValid())
                || loadImageFromCache(request, realWidth, realHeight, requester)) {

            return;
        }

        // Same path ImageCache.createImageFile derives, so later cache lookups for this request
        // read the file written here.
        File outputFile = FileUtils.getImageFile(HostManager.getLocalMediaFileName(request.getImageURL()));
        if (outputFile != null && !TextUtils.isEmpty(outputFile.getAbsolutePath())) {

            WebImageOperation operation = new WebImageOperation(
                    request.getImageURL(),
                    outputFile.getAbsolutePath(),
                    imagePos,
                    mStore,
                    request,
                    realWidth, realHeight,
                    new ImageLoadCallback(this, request, requester));

            // The listener is told the download started only after the operation has been queued.
            operation.sendOperation(mScheduler);

            if (requester != null) {
                requester.imageDownloadStarted(request.getImageURL());
            }
        } else if (requester != null) {
            requester.imageDownloaded(null, request.getImageURL());
        }
    }

    public final boolean loadImageFromCache(ImageRequest request, int reqWidth, int reqHeight, ImageDownloadListener listener) {

        boolean fetchedFromCache = false;
        // Argument order switches here: this method takes width then height, the cache takes
        // height then width.
        Bitmap cache = this.mStore.getBitmap(request, reqHeight, reqWidth, false);

        if (cache != null && listener != null && listener.isValid()) {
            listener.imageDownloaded(cache, request.getImageURL());
            fetchedFromCache = true;
        }
        return fetchedFromCache;
    }

    public final Bitmap loadLocalImage(String imageUrl, int height, int width) {
        Bitmap result = null;

        // The argument is used as a local file path and never downloaded.
        result = this.mStore.getBitmap(imageUrl, height, width);

        return result;
    }

    public final void showImage(WebImageView imageView) {
        // Defaults to saving the image on disk.
        showImage(imageView, true);
    }

    public final void showImage(WebImageView imageView, ImageDownloadListener listener) {
        // MeasureSpec value 0 is UNSPECIFIED with size 0, so the view reports its preferred size,
        // which becomes the decode width and height.
        imageView.measure(0, 0);
        ImageRequest req = new ImageRequest(imageView.getImageURL(), imageView.isNeedEncrypt(), true);

        loadImage(listener, req, -1, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
    }

    public final void showImage(WebImageView imageView, boolean saveOnDisk) {
        imageView.measure(0, 0);
        ImageRequest req = new ImageRequest(imageView.getImageURL(), imageView.isNeedEncrypt(), saveOnDisk);

        loadImage(imageView, req, -1, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
    }

}
