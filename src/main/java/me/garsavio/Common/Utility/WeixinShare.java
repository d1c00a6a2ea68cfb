/*
 * Shares a titled web page link to WeChat, as a chat session or a timeline post chosen by the
 * scene value. share() needs the thumbnail first: it uses a bitmap set beforehand or downloads the
 * image URL and resumes in share(Bitmap) through ShareImageCallback, and sends nothing when
 * neither exists. share(Bitmap) checks support for the scene through isWXAppSupported or
 * isWXTimelineSupported, then builds a media message with a scaled thumbnail and sends it through
 * the static SDK handle.
 */
package me.garsavio.Common.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.Common.Image.ImageLoader;
import me.garsavio.Common.Image.ImageRequest;
import me.garsavio.Common.Utility.Logger;

@Deprecated
public final class WeixinShare implements ShareHelper.ShareChannel {

	private static final int maxWidth = 100;

	/**
	 * Builds the shared handle on first use with the current app id and passes the id to it once;
	 * later calls reuse it.
	 */
	static public com.tencent.mm.sdk.openapi.d getWechatAPI(Context context) {
		if (mWXApi == null) {
			mWXApi = com.tencent.mm.sdk.openapi.i.a(context, WX_APP_ID);
			mWXApi.a(WX_APP_ID);
		}
		return mWXApi;
	}
	
	/**
	 * Whether the weixin sdk is supported. If not, you should request user to
	 * update the weixin package first.
	 * 
	 * @return true if supported
	 */
	static public boolean isWXAppSupported(Context context) {
		com.tencent.mm.sdk.openapi.d api = getWechatAPI(context);
		return (api.a() && api.b());
	}

	/**
	 * Whether the weixin time line is supported. If not, you should request
	 * user to update the weixin package first.
	 * 
	 * @return true if supported
	 */
	static public boolean isWXTimelineSupported(Context context) {
		final int SUPPORT_TIMELINE_VERSION = 0x21020001;
		com.tencent.mm.sdk.openapi.d api = getWechatAPI(context);
		return (api.a() && api.c() >= SUPPORT_TIMELINE_VERSION);
	}

	/**
	 * Set in the static initializer: the test id in debug builds, the online id otherwise.
	 */
	public static String WX_APP_ID;
	private static final String WX_APP_ID_TEST = "YOUR_WX_APP_ID_TEST";
	private static final String WX_APP_ID_ONLINE = "YOUR_WX_APP_ID_ONLINE";
	private static final String ID = "cy";
	private static com.tencent.mm.sdk.openapi.d mWXApi;

	// 分享的相关信息
	private Context mContext;
	private String mTitle;
	private String mContent;
	private String mImgUrl;
	private String mPageUrl;
	private Bitmap mImgBitmap;
	
	// 0: session, 1: timeline
	private int mWXScene;
	
	static {
		if (GarsavioApp.DEBUG) {
			WX_APP_ID = WX_APP_ID_TEST;
		} else{
			WX_APP_ID = WX_APP_ID_ONLINE;
		}
	}

	/**
	 * Each new instance replaces the static handle with one built for the current app id, so
	 * getWechatAPI afterwards returns this instance's handle.
	 */
	public WeixinShare(Context context, String title, String content, String imgUrl, String pageUrl) {
		mContext = context;
		mWXApi = com.tencent.mm.sdk.openapi.i.a(mContext, WX_APP_ID);
		mWXApi.a(WX_APP_ID);
		new StringBuilder("WeiXin AppId: ").append(WX_APP_ID);
		mTitle = title;
		mContent = content;
		mImgUrl = imgUrl;
		mPageUrl = pageUrl;
		mWXScene = 0;
	}

	/**
	 * Called from share() and from ShareImageCallback after a download; an unsupported scene is
	 * logged and nothing is sent.
	 */
	final void share(Bitmap bitmap) {
		boolean available = true;
		
		// A scene other than 0 or 1 skips both checks and is sent as given.
		if (mWXScene == 0 && !isWXAppSupported(mContext)) {
			available = false;
			Logger.debug("weixin app not been installed .");
		} else if (mWXScene == 1 && !isWXTimelineSupported(mContext)) {
			available = false;
			Logger.debug("weixin timeline not been installed .");
		}
		
		if (!available) {
			return;
		}
		
		WXMediaMessage msg = new WXMediaMessage();
		if (!StringUtils.isEmpty(mTitle))
			msg.title = mTitle;
		msg.description = mContent;
		if (bitmap != null) {
		    // The thumbnail is 100 pixels wide with height scaled to keep the aspect ratio, e.g. a
		    // 400x300 image gives 100x75.
		    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, maxWidth,
		            (int) (maxWidth / (float) bitmap.getWidth() * bitmap.getHeight()), false);
		    msg.setThumbImage(thumb);
		}

		WXWebpageObject webpage = new WXWebpageObject(mContent);
		// The page URL is set only when non-empty; the content string always goes to the webpage
		// object's constructor.
		if (!TextUtils.isEmpty(mPageUrl))
			webpage.webpageUrl = mPageUrl;
		msg.mediaObject = webpage;

		com.tencent.mm.sdk.openapi.g.a_2 req = new com.tencent.mm.sdk.openapi.g.a_2();
		
		// Prefixing the current millis with a fixed tag gives requests sent in different
		// milliseconds different strings.
		req.a = ID + String.valueOf(System.currentTimeMillis());
		req.b = msg;
		req.c = mWXScene;
		
		getWechatAPI(mContext).a(req);
		
		new StringBuilder("send to wx: ").append(mTitle);
	}
	
	/**
	 * A bitmap set here takes priority over the image URL in share().
	 */
	public final void setImgBitmap(Bitmap bitmap) {
		mImgBitmap = bitmap;
	}

	final public void setWXScene(final int scene) {
		mWXScene = scene;
	}
	
	@Override
	public final void share() {
		// With a preset bitmap the share is sent at once; otherwise it is sent later from the
		// image loader callback.
		if (mImgBitmap != null) {
			share(mImgBitmap);
		} else if (!TextUtils.isEmpty(mImgUrl)) { // 先获得图片的bitmap再分享
			ShareImageCallback callback = new ShareImageCallback(this);
			ImageRequest req = new ImageRequest(mImgUrl, false, true);
			ImageLoader.getInstance(mContext).loadImage(callback, req, 0, -1, -1);
		}
	}
}
