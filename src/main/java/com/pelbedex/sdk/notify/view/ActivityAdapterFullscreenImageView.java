/*
 * Builds the full-screen image JumpView for its hosting activity. It decodes CyContent JSON from
 * the bundle, attaches the second and third images from the bitmap cache by their URLs, then hands
 * the content to the view.
 */
package com.pelbedex.sdk.notify.view;

import android.content.Context;
import android.os.Bundle;

import com.pelbedex.sdk.base.cache.BitmapCache;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.sys.BaseActivityAdapter;
import com.pelbedex.sdk.base.view.FullScreenImageView;
import com.pelbedex.sdk.base.view.JumpView;

public class ActivityAdapterFullscreenImageView extends BaseActivityAdapter {

	@Override
	public JumpView createView(Context context, Bundle bundle) {
		FullScreenImageView fullScreenImageView = new NotifyFullScreenImageView(context);
		if (bundle != null) {
			CyContent cyContent = (CyContent) CyContent.objectWithJsonStr(bundle.getString(CyContent.class.getSimpleName()), CyContent.class);
			if (cyContent != null) {
				// Images come only from the cache here, so they must have been cached before this
				// activity is launched.
				cyContent.adViewPic2 = BitmapCache.getBitmapFromCache(cyContent.adViewUrl2);
				cyContent.adViewPic3 = BitmapCache.getBitmapFromCache(cyContent.adViewUrl3);
			}
			fullScreenImageView.initContent(cyContent);
		}
		return fullScreenImageView;
	}

}
