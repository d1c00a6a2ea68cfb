/*
 * Loads an image for an ImageRequest, using the image cache first and downloading only when the
 * cache returns no bitmap. On a cache miss, execute() deletes the local media file named after the
 * image URL, then runs the parent's download. After the body is written, readInputStream asks the
 * cache for the bitmap, sets it on the request and stores it under mPath. parseResponseString
 * queries the cache again to build the operation result.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import me.garsavio.Common.Image.ImageCache;
import me.garsavio.Common.Image.ImageRequest;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestEvent;

public final class WebImageOperation extends FileDownloadOperation {

    protected int mMaxHeight;
    protected int mMaxWidth;
    protected ImageCache mImageStore;
    protected ImageRequest mWebImage;

    public WebImageOperation(String imgUrl, String targetPath, int priority, ImageCache imageStore, ImageRequest webImage, int maxWidth, int maxHeight, WebOperation.OperationCallback callback) {
        super(imgUrl, targetPath, priority, callback);
        this.mImageStore = imageStore;
        this.mWebImage = webImage;
        this.mMaxWidth = maxWidth;
        this.mMaxHeight = maxHeight;
    }

    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        // The result is whatever the cache returns at this point, which may be null; note that
        // height is passed before width here.
        Bitmap temp = this.mImageStore.getBitmap(this.mWebImage, this.mMaxHeight, this.mMaxWidth, false);
        return new WebOperation.OperationResult(temp);
    }

    @Override
    public final RequestEvent execute() {
        Bitmap tempImgB = this.mImageStore.getBitmap(this.mWebImage, this.mMaxHeight, this.mMaxWidth, false);
        RequestEvent retEvent;
        // A cache hit answers with a synthetic 200 event and sets the bitmap on the request
        // directly, with no network access.
        if (tempImgB == null) {
            File file = FileUtils.getImageFile(HostManager.getLocalMediaFileName(mWebImage.getImageURL()));
            if (file.exists()) {
                file.delete();
            }
            retEvent = super.execute();
        } else {
            retEvent = new RequestEvent();
            retEvent.setIsSuccess(true);
            retEvent.setContent("");
            retEvent.setHttpCode(200);
            this.mWebImage.setImage(tempImgB);
        }
        return retEvent;
    }

    @Override
    protected final String readInputStream(int contentLen, String characterSet, InputStream inputStream) throws IOException {
        try {
            super.readInputStream(contentLen, characterSet, inputStream);
            // The cache is asked only when a file exists at mPath; if it returns null, the request
            // gets no image and nothing is stored.
            if (new File(mPath).exists()) {
                Bitmap tempImg = this.mImageStore.getBitmap(this.mWebImage, this.mMaxHeight, this.mMaxWidth, false);
                if (tempImg != null) {
                    this.mWebImage.setImage(tempImg);
                    this.mImageStore.putBitmap(this.mPath, tempImg);
                }
            }
        } catch (Exception e) {
            new StringBuilder("meide zaizheli ").append(e.toString());
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        }
        // Errors are passed on as an IOException, so a failed download or decode fails the request.
        return "";
    }
}
