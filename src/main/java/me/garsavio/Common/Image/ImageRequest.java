/*
 * Mutable holder passed between the loader, the download operation and its callback: the URL to
 * fetch, the encryption and save-on-disk flags, and the bitmap once it is set.
 */
package me.garsavio.Common.Image;

import android.graphics.Bitmap;

/**
 * 
 * Container object that stores metadata along with network request for an Image.
 */
public final class ImageRequest {

    private String imageURL;
    /**
     * Null until setImage is called; ImageLoadCallback treats null here as a failed download.
     */
    private Bitmap bitmap;

    private boolean needCache;
    private boolean needEncrypt;

    public ImageRequest(String url) {
        // One-argument form turns encryption on and saving to disk off.
        this(url, true, false);
    }

    public ImageRequest(String url, boolean needEncrypt, boolean needSaveDisk) {
        this.imageURL = url;
        // needCache holds the save-on-disk flag given to the constructor.
        this.needCache = needSaveDisk;
        this.needEncrypt = needEncrypt;
    }

    public final Bitmap getImage() {
        return this.bitmap;
    }

    public final String getImageURL() {
        return imageURL;
    }

    public final boolean isNeedEncrypt() {
        return needEncrypt;
    }

    public final boolean needCache() {
        return needCache;
    }

    public final void setImage(Bitmap image) {
        this.bitmap = image;
    }

    public final void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public final void setNeedCache(boolean needSaveOnDisk) {
        this.needCache = needSaveOnDisk;
    }

    public final void setNeedEncrypt(boolean needEncrypt) {
        this.needEncrypt = needEncrypt;
    }
}
