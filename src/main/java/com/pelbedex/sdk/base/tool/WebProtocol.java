package com.pelbedex.sdk.base.tool;

import android.content.Intent;
import android.net.Uri;

import com.pelbedex.sdk.base.view.MyWebView;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.sys.IntentUtil;

/**
 * What the SDK's web view does with the URLs a page opens.
 */
public class WebProtocol {

	/**
	 * False for http(s), which the web view loads itself; tel: dials; any other scheme goes to the
	 * app that handles it. True when the URL was taken here.
	 */
	public static final boolean anyalzeUrlCmd(MyWebView webView, String url) {
		if (url == null || webView == null || Util.isStringBeHttpUrl(url)) {
			return false;
		}
		if (url.startsWith("tel:")) {
			IntentUtil.callPhone(webView.getContext(), url);
			return true;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			webView.getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * The URL to load for url; it is loaded as given.
	 */
	public static final String replaceGetCmd(MyWebView webView, String url) {
		return url;
	}
}
