/*
 * Fills in the bitmaps of a list of ad contents before they are shown. For each content, each of
 * its three image URLs that is an http URL is first looked up in BitmapCache; on a miss the bytes
 * are fetched with HttpUtil and passed to BitmapCache.saveBitmapToCache, and the resulting bitmap
 * is set on the content. Downloads run inline in the loop, one after another, so startPrepareData
 * returns only after every image has been tried.
 */
package com.pelbedex.sdk.ad.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelbedex.sdk.base.cache.BitmapCache;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.net.HttpUtil;

import java.util.List;

public class AdContentPrepare {
	// tag
	private static final String tag = AdContentPrepare.class.getSimpleName();
	// 要准备的内容
	private List<CyContent> contents;

	public AdContentPrepare(List<CyContent> contents, boolean keepUrl) {
		this.contents = contents;
	}

	// 下载图片的方法
	public static byte[] downloadBitmap(Context context, String urlString) {

		byte[] data = null;
		// The do/while(false) lets a successful download break out early, so the failure log runs
		// only when the URL is not http or no data came back; null is returned in those cases.
		do {
			if (Util.isStringBeHttpUrl(urlString)) {
				data = HttpUtil.getData(context, urlString);
				if (data != null) {
					LogUtil.d(tag, "download data success for url:", urlString, " length=", data.length);
					break;
				}
			}

			LogUtil.d(tag, "download data failed for url:", urlString);
		} while (false);

		return data;

	}

	// 开始请求数据资源
	public void startPrepareData(Context context) {
		// A null context or a null or empty list leaves every content untouched.
		if (context == null || contents == null || contents.size() <= 0) {
			return;
		}

		String url = null;
		Bitmap bmp = null;
		List<CyContent> contentList = contents;
		CyContent content = null;
		byte[] data = null;
		for (int j = 0; j < contentList.size(); j++) {
			content = contentList.get(j);
			// Null entries in the list are skipped; the rest are still processed.
			if (content == null) {
				continue;
			}

			// 广告大图，判断是网络上的还是本地上的
			url = content.getAdViewUrl1();
			// 是有网络上的，那么判断是否应该下载
			if (Util.isStringBeHttpUrl(url)) {
				// A cached bitmap is reused and no request is made.
				if (null != (bmp = BitmapCache.getBitmapFromCache(url))) {

				} else {
					if (context != null) {
						data = downloadBitmap(context, url);
					}
					// After a failed download data is null, and whatever saveBitmapToCache returns
					// for it is still set on the content.
					bmp = BitmapCache.saveBitmapToCache(url, data);
				}

				// Set only for http URLs; a non-http URL leaves the content's current picture as
				// it was.
				content.setAdViewPic1(bmp);
			}
			// 广告小图，判断是网络上的还是本地上的
			url = content.getAdViewUrl2();
			// 是有网络上的，那么判断是否应该下载
			if (Util.isStringBeHttpUrl(url)) {
				// Same cache-then-download steps as the first image, applied to the second URL.
				if (null != (bmp = BitmapCache.getBitmapFromCache(url))) {

				} else {
					if (context != null) {
						data = downloadBitmap(context, url);
					}
					bmp = BitmapCache.saveBitmapToCache(url, data);
				}

				content.setAdViewPic2(bmp);
			}
			// 广告插屏图，判断是网络上的还是本地上的
			url = content.getAdViewUrl3();
			// 是有网络上的，那么判断是否应该下载
			if (Util.isStringBeHttpUrl(url)) {
				// Same steps again for the third URL.
				if (null != (bmp = BitmapCache.getBitmapFromCache(url))) {

				} else {
					if (context != null) {
						data = downloadBitmap(context, url);
					}
					bmp = BitmapCache.saveBitmapToCache(url, data);
				}

				content.setAdViewPic3(bmp);
			}
		}
	}
}
