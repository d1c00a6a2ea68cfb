/*
 * Base class for share targets. It holds a context, a display name and an icon, requires share(),
 * and offers two ways to get an image before sharing. downloadImageAndShare ends in
 * shareWithImageBitmap and uploadImageAndShare ends in shareWithImageUrl; both hooks do nothing
 * here, and a subclass overrides them to finish its share.
 */
package me.garsavio.Common.Utility.SNSUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import me.garsavio.Common.Image.ImageLoader;
import me.garsavio.Common.Image.ImageRequest;
import me.garsavio.Common.Network.GarsavioMediaUploader;
import me.garsavio.Common.Network.ImageDownloadListener;

/**
 * 分享平台的抽象基类。
 */

public abstract class SharePlatform {
	/**
	 * Package-private so the upload callback can read it to build the image host URL.
	 */
	Context context;
	private Drawable icon;
	private String name;
	
	public SharePlatform(Context context) {
		super();
		this.context = context;
	}
	
	protected void downloadImageAndShare(String imageUrl) {
		ImageDownloadListener listener = new ShareImageCallback(this);
		ImageRequest request = new ImageRequest(imageUrl, false, true);
		// The downloaded bitmap reaches shareWithImageBitmap through ShareImageCallback.
		ImageLoader.getInstance(this.getContext()).loadImage(listener, request, 0, -1, -1);
	}

	protected Context getContext() {
		return context;
	}
	
	public Drawable getIcon() {
		return icon;
	}
	
	public String getName() {
		return name;
	}
	
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public abstract void share();
	
	protected void shareWithImageBitmap(Bitmap bitmap) {
		
	}
	
	protected void shareWithImageUrl(String imageUrl) {
		
	}
	
	protected void uploadImageAndShare(String imagePath) {
		GarsavioMediaUploader.UploadListener listener = new ShareUploadCallback(this);
		GarsavioMediaUploader garsavioMediaUploader = new GarsavioMediaUploader(context);
		garsavioMediaUploader.fastUploadImage(imagePath, listener);
	}

}
