package me.garsavio.Common.Utility.SNSUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import me.garsavio.Common.Utility.FileUtils;

/**
 * Shares text and a picture to Sina Weibo. The Weibo SDK's posting API is not part of this build,
 * so the post is handed to the apps that can send it; the callback hears when that fails.
 */
public class WeiboPlatform extends SharePlatform {

    /** The outcome of a Weibo share. */
    public interface WeiboCallback {
        void onWeiboShareFailed(String error);

        void onWeiboShareOK();
    }

    private final String mText;
    private Bitmap mBitmap;
    private String mImageUrl;
    private WeiboCallback mCallback;

    public WeiboPlatform(Context context, String text, Bitmap bitmap) {
        this(context, text, (String) null);
        this.mBitmap = bitmap;
    }

    public WeiboPlatform(Context context, String text, String imageUrl) {
        super(context);
        this.mText = text;
        this.mImageUrl = imageUrl;
        setName("新浪微博分享");
    }

    public void setCallback(WeiboCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void share() {
        if (this.mBitmap == null && this.mImageUrl != null && this.mImageUrl.length() > 0) {
            downloadImageAndShare(this.mImageUrl);
        } else {
            shareWithImageBitmap(this.mBitmap);
        }
    }

    @Override
    protected void shareWithImageBitmap(Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, this.mText);
        String path = bitmap == null ? null : FileUtils.savePic(bitmap);
        if (path != null) {
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        } else {
            intent.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(intent, getName());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(chooser);
        } catch (Exception e) {
            if (this.mCallback != null) {
                this.mCallback.onWeiboShareFailed(e.getMessage());
            }
        }
    }
}
