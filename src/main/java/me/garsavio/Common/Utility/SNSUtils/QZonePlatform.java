/*
 * Shares a title, summary, link and optional image to QZone through the Tencent SDK. share() shows
 * a progress dialog and saves a given bitmap to a file. It then either uploads that file through
 * the base class's uploadImageAndShare, whose callback comes back into shareWithImageUrl, or goes
 * straight to shareWithImageUrl with the image URL. shareWithImageUrl finishes the params bundle
 * and passes it to shareToQzone with a QZoneShareListener, which calls onComplete, onCancel or
 * onError here. The progressDialog field is shared with that listener and with
 * QZoneProgressDialog, so share() must run before any of those callbacks.
 */
package me.garsavio.Common.Utility.SNSUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Utility.FileUtils;

/**
 * 分享到QQ空间的分享平台。
 */

public final class QZonePlatform extends SharePlatform {

    public QZonePlatform(FragmentActivity fa, String title, String summary, String imageUrl, String targetUrl, Bitmap bitmap) {
        // share() replaces the empty imagePath with the file the bitmap is saved to.
        this(fa, title, summary, imageUrl, targetUrl, "");
        this.mBitmap = bitmap;
    }

    private String imagePath;

    public QZonePlatform(FragmentActivity fa, String title,
                         String summary, String imageUrl, String targetUrl, String imagePath) {
        super(fa);
        this.setName("QQ空间分享");
        this.mActivity = fa;
        params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        if (TextUtils.isEmpty(targetUrl)) {
            params.putString("targetUrl", "https://" + this.mActivity.getString(R.string.app_site));
        } else {
            params.putString("targetUrl", targetUrl);
        }
        params.putInt("req_type", 1);
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
    }

	/**
	 * Assigned only in share(); the listener, the dialog and the callbacks below all dereference
	 * it.
	 */
	ProgressDialogFragment progressDialog;
	FragmentActivity mActivity;
	private Bitmap mBitmap;
	private String imageUrl;
	private Bundle params;

    public final void onComplete(Object response) {
        progressDialog.dismiss();
        mActivity.runOnUiThread(new QZoneShareSuccessTask(this));
        // 分享成功后，在本地广播一条消息
        Intent intent = new Intent("share_succeed");
        // Other components in this process can listen for the share_succeed action to react to a
        // finished share.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public final void onCancel() {
        progressDialog.dismiss();
    }

    final void onError(Object response) {
        progressDialog.dismiss();
        mActivity.runOnUiThread(new QZoneShareErrorTask(this));
    }

    private void showToast(int resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }

    void showToast(String toast) {
        Toast.makeText(mActivity, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void share() {
        progressDialog = new QZoneProgressDialog(this);
        progressDialog.setTitle("正在分享到QQ空间").show(mActivity.getSupportFragmentManager(), "");
        if (mBitmap != null) {
            // The bitmap is written once and then dropped, so a repeated share() reuses the saved
            // path.
            imagePath = FileUtils.savePic(mBitmap);
            mBitmap = null;
        }
        // A known image URL takes priority, and the local file is uploaded only when there is no
        // URL. With neither, shareWithImageUrl gets null and the share goes out without an image.
        if (imageUrl == null && imagePath != null) {
            uploadImageAndShare(imagePath);
        } else {
            shareWithImageUrl(imageUrl);
        }
    }

    @Override
    protected final void shareWithImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // The upload callback passes "error" when the upload fails; here it stops the share
            // and shows a network error toast instead.
            if (imageUrl.equals("error")) {
                progressDialog.dismiss();
                showToast(R.string.network_error);
                return;
            }
            ArrayList<String> list = new ArrayList<String>();
            list.add(imageUrl);
            params.putStringArrayList("imageUrl", list);
        }

        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getContext()
                .getApplicationContext());
        tencent.shareToQzone(mActivity, params, new QZoneShareListener(this));
    }
}
