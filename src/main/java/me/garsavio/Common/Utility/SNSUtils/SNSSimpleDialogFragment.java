/*
 * A dialog fragment that holds up to four prepared share platforms: one Weibo, two Weixin and one
 * QZone. Each set method builds and stores a platform, and the matching shareTo method fires it.
 * Nothing is shared until a shareTo method is called, and calling one whose platform was never set
 * shows a share_failed toast. The fragment is also the default Weibo callback and turns success or
 * failure into toasts on the UI thread.
 */
package me.garsavio.Common.Utility.SNSUtils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import me.garsavio.GarsavioDoctorCommon.R;

@SuppressLint("ValidFragment")
public class SNSSimpleDialogFragment extends DialogFragment implements WeiboPlatform.WeiboCallback{
	
	/**
	 * Given at construction and used to build every platform and to show toasts; the Weibo
	 * callbacks skip their toast when it is null.
	 */
	protected FragmentActivity mActivity;
    protected WeiboPlatform mWeiboPlatform;
    protected WeixinPlatform mWeixinPlatform;
    protected WeixinPlatform mFriendsPlatform;
    protected QZonePlatform mQZonePlatform;
    
    public SNSSimpleDialogFragment(FragmentActivity activity) {
		super();
		mActivity = activity;
	}
	
	@Override
	public void onWeiboShareFailed(final String error) {
	    if (mActivity != null) {
	        // The callback may arrive off the UI thread, so the toast is posted to the UI thread.
	        mActivity.runOnUiThread(new ShowMessageTask(this, error));
	    }
	}
	
	@Override
	public void onWeiboShareOK() {
	    if (mActivity != null) {
	        mActivity.runOnUiThread(new ShowSuccessTask(this));
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses no title bar and the app's dialog theme, and stays cancelable by the user.
		setStyle(STYLE_NO_TITLE, R.style.cyDialogTheme);
		setCancelable(true);
	}
	
	public void setFriendsPlatform(String title, String desc, Bitmap bitmap, String url) {
        mFriendsPlatform = new WeixinPlatform(mActivity, title, desc, bitmap, url, 1);
    }
    
    public void setFriendsPlatform(String title, String desc, String imageUrl, String url) {
        mFriendsPlatform = new WeixinPlatform(mActivity, title, desc, imageUrl, url, 1);
    }
    
    public void setQZonePlatform(String title, String desc, String imageUrl, String url, String imagePath) {
        mQZonePlatform = new QZonePlatform(mActivity, title, desc, imageUrl, url, imagePath);
    }
    
    public void setWeiboPlatform(String text, Bitmap bitmap) {
        // Passes this fragment as the callback, so the outcome appears as a toast.
        setWeiboPlatform(text, bitmap, this);
    }
    
    public void setWeiboPlatform(String text, Bitmap bitmap, WeiboPlatform.WeiboCallback callback) {
        mWeiboPlatform = new WeiboPlatform(mActivity, text, bitmap);
        mWeiboPlatform.setCallback(callback);
    }
    
    public void setWeiboPlatform(String text, String imageUrl) {
        setWeiboPlatform(text, imageUrl, this);
    }
    
    public void setWeiboPlatform(String text, String imageUrl, String topicSuffix) {
        setWeiboPlatform(text, imageUrl, topicSuffix, this);
    }
    
    public void setWeiboPlatform(String text, String imageUrl, String topicSuffix, WeiboPlatform.WeiboCallback callback) {
        String finalText;
        // The same 130-character trim as in SNSDialogFragment: the text is cut to 130 minus the
        // suffix length before the suffix is appended, and a null suffix throws.
        if (text.length() > 130 - topicSuffix.length()) {
            finalText = text.substring(0, 130 - topicSuffix.length()) + topicSuffix;
        } else {
            finalText = text + topicSuffix;
        }
        setWeiboPlatform(finalText, imageUrl, callback);
    }
    
    public void setWeiboPlatform(String text, String imageUrl, WeiboPlatform.WeiboCallback callback) {
        mWeiboPlatform = new WeiboPlatform(mActivity, text, imageUrl);
        mWeiboPlatform.setCallback(callback);
    }
    
    public void setWeixinPlatform(String title, String summary, Bitmap bitmap, String url) {
        mWeixinPlatform = new WeixinPlatform(mActivity, title, summary, bitmap, url, 0);
    }
    
    public void setWeixinPlatform(String title, String summary, String imageUrl, String url) {
        mWeixinPlatform = new WeixinPlatform(mActivity, title, summary, imageUrl, url, 0);
    }
    
    public void shareToFriends() {
        // The friends share is checked with isWXTimelineSupported and the Weixin share with
        // isWXAppSupported; if the check fails, the no_weixin_app toast is shown instead of
        // sharing.
        if (!WeixinPlatform.isWXTimelineSupported(mActivity)) {
            showToast(mActivity.getString(R.string.no_weixin_app));
        } else {
            checkAndShare(mFriendsPlatform);
        }
    }
    
    public void shareToQZone() {
        checkAndShare(mQZonePlatform);
    }
    
    public void shareToWeibo() {
        checkAndShare(mWeiboPlatform);
    }
    
    public void shareToWeixin() {
        if (!WeixinPlatform.isWXAppSupported(mActivity)) {
            showToast(mActivity.getString(R.string.no_weixin_app));
        } else {
            checkAndShare(mWeixinPlatform);
        }
    }
    
    final void showToast(String info) {
        Toast.makeText(mActivity, info, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * A null platform means its set method was never called.
     */
    private void checkAndShare(SharePlatform platform) {
        if (platform == null) {
            showToast(mActivity.getString(R.string.share_failed));
        } else {
            platform.share();
        }
    }

}
