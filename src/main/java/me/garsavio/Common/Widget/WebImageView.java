package me.garsavio.Common.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.garsavio.Common.Image.ImageLoader;
import me.garsavio.Common.Network.ImageDownloadListener;

/**
 * An ImageView that shows the image at a URL, through ImageLoader; the default resource shows
 * until the image arrives, and for an empty URL.
 */
public class WebImageView extends ImageView implements ImageDownloadListener {
    private String mImageUrl;
    private int mDefaultResourceId;
    private boolean mNeedEncrypt = true;

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultResourceId(int resId) {
        mDefaultResourceId = resId;
    }

    public String getImageURL() {
        return mImageUrl;
    }

    public boolean isNeedEncrypt() {
        return mNeedEncrypt;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        mNeedEncrypt = needEncrypt;
    }

    public void setImageURL(String url, Context context) {
        setImageURL(url, true, context);
    }

    /**
     * saveOnDisk: whether the downloaded image is kept in the disk cache.
     */
    public void setImageURL(String url, boolean saveOnDisk, Context context) {
        mImageUrl = url;
        if (mDefaultResourceId != 0) {
            setImageResource(mDefaultResourceId);
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance(context).showImage(this, saveOnDisk);
        }
    }

    @Override
    public boolean confirmIsValid(String url) {
        return url != null && url.equals(mImageUrl);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void imageDownloadStarted(String url) {
    }

    /**
     * Shown only if the view still wants this URL; a late image for an earlier URL is dropped.
     */
    @Override
    public void imageDownloaded(Bitmap bitmap, String url) {
        if (bitmap != null && confirmIsValid(url)) {
            setImageBitmap(bitmap);
        }
    }
}
