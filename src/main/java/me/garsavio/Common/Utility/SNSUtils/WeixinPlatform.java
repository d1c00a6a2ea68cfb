package me.garsavio.Common.Utility.SNSUtils;

import android.content.Context;
import android.graphics.Bitmap;

import me.garsavio.Common.Utility.WeixinShare;

/**
 * Shares a web page to WeChat: scene 0 a chat, scene 1 the moments. The picture is the bitmap
 * given, or the image at imageUrl once it is loaded.
 */
public class WeixinPlatform extends SharePlatform {

    private final String mTitle;
    private final String mSummary;
    private final String mUrl;
    private final int mScene;
    private Bitmap mBitmap;
    private String mImageUrl;

    public WeixinPlatform(Context context, String title, String summary, Bitmap bitmap, String url, int scene) {
        this(context, title, summary, (String) null, url, scene);
        this.mBitmap = bitmap;
    }

    public WeixinPlatform(Context context, String title, String summary, String imageUrl, String url, int scene) {
        super(context);
        this.mTitle = title;
        this.mSummary = summary;
        this.mImageUrl = imageUrl;
        this.mUrl = url;
        this.mScene = scene;
        setName(scene == 1 ? "微信朋友圈" : "微信好友");
    }

    public static boolean isWXAppSupported(Context context) {
        return WeixinShare.isWXAppSupported(context);
    }

    public static boolean isWXTimelineSupported(Context context) {
        return WeixinShare.isWXTimelineSupported(context);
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
        WeixinShare share = new WeixinShare(getContext(), this.mTitle, this.mSummary, null, this.mUrl);
        share.setImgBitmap(bitmap);
        share.setWXScene(this.mScene);
        share.share();
    }
}
