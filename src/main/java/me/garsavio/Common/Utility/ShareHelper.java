package me.garsavio.Common.Utility;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.util.ArrayList;

import cn.sharesdk.tencent.qzone.QZone;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;

/**
 * The share dialog of a screen: the channels added (SMS, Weibo, WeChat friends and moments,
 * QZone) are listed in the order added, and the one picked shares.
 */
public class ShareHelper {

    /** One entry of the share dialog. */
    public interface ShareChannel {
        void share();
    }

    final FragmentActivity mActivity;
    final ArrayList<ShareChannel> mShareChannelList = new ArrayList<ShareChannel>();
    private final ArrayList<String> mChannelNames = new ArrayList<String>();
    String mSmsContent;
    String mWeiboShareContent;
    QZone.ShareParams mQZoneShareParams;

    public ShareHelper(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /** The fragment forwards its activity results (onActivityResult). */
    public ShareHelper(FragmentActivity activity, Fragment fragment) {
        this.mActivity = activity;
    }

    private void addChannel(String name, ShareChannel channel) {
        this.mChannelNames.add(name);
        this.mShareChannelList.add(channel);
    }

    public void addSMSshare(final String content) {
        this.mSmsContent = content;
        addChannel("短信", new ShareChannel() {
            @Override
            public void share() {
                sendSms(content);
            }
        });
    }

    public void addSinaWeiboShare(String content, Bitmap bitmap) {
        this.mWeiboShareContent = content;
        addChannel("新浪微博", bitmap == null ? new ShareTextChannel(this, content)
                : new ShareWeiboImageChannel(this, content, bitmap));
    }

    /** WeChat friends; the picture is the given bitmap. */
    public void addWXShare(String title, String text, String url, Bitmap icon) {
        addChannel("微信好友", weixin(title, text, null, url, icon, 0));
    }

    /** WeChat friends; the picture is loaded from imageUrl. */
    public void addWXShare(String title, String text, String imageUrl, String url) {
        addChannel("微信好友", weixin(title, text, imageUrl, url, null, 0));
    }

    public void addWXTimelineShare(String title, String text, String url, Bitmap icon) {
        addChannel("微信朋友圈", weixin(title, text, null, url, icon, 1));
    }

    private WeixinShare weixin(String title, String text, String imageUrl, String url, Bitmap icon, int scene) {
        WeixinShare share = new WeixinShare(this.mActivity, title, text, imageUrl, url);
        share.setImgBitmap(icon);
        share.setWXScene(scene);
        return share;
    }

    /** QZone with a picture on this device: it is uploaded first, and its address shared. */
    public void addQZoneShare(String title, String text, String imagePath, String targetUrl) {
        addChannel("QQ空间", new ShareImageUploadChannel(this, imagePath, title, text, targetUrl));
    }

    public void showShareDialog() {
        new AlertDialog.Builder(this.mActivity)
                .setTitle("分享到")
                .setItems(this.mChannelNames.toArray(new String[0]), new ShareChannelClickListener(this))
                .setOnCancelListener(new ShareDialogCancelListener(this))
                .show();
    }

    void sendSms(String content) {
        CameraUtils.sendSms(this.mActivity, "", content);
    }

    void prepareSendWeibo(String content) {
        weiboShare(content, null);
    }

    /** Hands the text, and the picture when there is one, to the apps that can post it. */
    public void weiboShare(String content, Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        String path = bitmap == null ? null : FileUtils.savePic(bitmap);
        if (path != null) {
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(path)));
        } else {
            intent.setType("text/plain");
        }
        try {
            this.mActivity.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
            showToast(this.mActivity.getString(me.garsavio.GarsavioDoctorCommon.R.string.share_failed));
        }
    }

    /**
     * Shares to QZone through ShareSDK's QZone platform, which this build does not carry: the
     * share ends in the listener's error path, which closes the progress and says it failed.
     */
    void qzoneShare(QZone.ShareParams params) {
        this.mQZoneShareParams = params;
        ProgressDialogFragment progress = new ProgressDialogFragment().setTitle("正在分享到QQ空间");
        progress.show(this.mActivity.getSupportFragmentManager(), "share_progress");
        new SharePlatformListener(this, progress).onError(new QZone(), 9,
                new UnsupportedOperationException("QZone is not available"));
    }

    void showToast(final String msg) {
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** No share here waits for another screen's result; kept for the screens that forward it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
