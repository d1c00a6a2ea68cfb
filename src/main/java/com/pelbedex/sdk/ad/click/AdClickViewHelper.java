/*
 * Routes an ad click to its handler based on the content's click type: "2" hands a download to the
 * APK install service, "1" opens the click URL in a browser. The browser opens in the SDK activity
 * when that activity is registered, otherwise as an AdClickWebView shown over the clicked view.
 * Each path returns whether the click was handed off.
 */
package com.pelbedex.sdk.ad.click;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelbedex.sdk.ad.AdConfig;
import com.pelbedex.sdk.ad.view.AdView;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.sys.BaseActivity;
import com.pelbedex.sdk.base.sys.BaseService;
import com.pelbedex.sdk.base.view.JumpView;

public class AdClickViewHelper {
	
	/**
	 * when the advertisement was clicked, will call this method to process
	 */
	public static final boolean processAdContentClickEvent(View clickView, String strPID, CyContent content, JumpView.JumpViewStatusListener listener) {
		boolean bClick = false;
		// Any missing view, context, publisher id or content means no action and a false result.
		if (clickView == null || clickView.getContext() == null || TextUtils.isEmpty(strPID) || content == null) {
			return bClick;
		}
		if (content == null || !CyContent.isClickContentCorrect(content)) {
			return bClick;
		}
		
		// Any click type other than "2" or "1" leaves bClick false.
		if (content.getAdClickType().equals("2")) {
			bClick = showClickDown(clickView, strPID, content, listener);
		} else if (content.getAdClickType().equals("1")) {
			bClick = showClickBrowser(clickView, strPID, content, listener);
		}
		
		return bClick;
	}
	
	/**
	 * when the advertisement was clicked, will call this method to process
	 */
	public static final boolean processAdContentClickEvent(final AdView adView, CyContent content, JumpView.JumpViewStatusListener listener) {
		if (adView == null) {
			return false;
		}
		
		String strPID = "";
		if (adView.getAdManager() != null) {
			strPID = adView.getAdManager().getPublisherId();
		}
		if (TextUtils.isEmpty(strPID)) {
			// Copies the global id so this click keeps the value read now.
			strPID = AdConfig.strPID == null ? "" : new String(AdConfig.strPID);
		}
		if (TextUtils.isEmpty(strPID)) {
			return false;
		}
		
		return processAdContentClickEvent(adView, strPID, content, listener);
	}
	
	private static final boolean showClickBrowser(View clickView, String strPID, CyContent content, JumpView.JumpViewStatusListener listener) {
		boolean bSuccess = false;
		if (clickView == null || clickView.getContext() == null || content == null) {
			return bSuccess;
		}
		
		// Prefers launching the SDK activity, passing the values under the keys
		// ActivityAdapterAdClickBrowser reads back; the result is whatever sendIntent reports.
		if (BaseActivity.isActivityReg(clickView.getContext())) {
			Bundle data = new Bundle();
			data.putString(ActivityAdapterAdClickBrowser.urlKey, content.getAdClickUrl1());
			data.putString(ActivityAdapterAdClickBrowser.clickStatUrlKey, content.getAdStatUrl2());
			data.putString(ActivityAdapterAdClickBrowser.publisherIdKey, strPID);
			
			bSuccess = BaseActivity.sendIntent(clickView.getContext(), data, ActivityAdapterAdClickBrowser.class, 0);
			return bSuccess;
		}
		
		// Without a registered activity the browser is added in place, attached to the clicked
		// view as its caller, and always reports success.
		AdClickWebView adBrowserView = new AdClickWebView(clickView.getContext());
		adBrowserView.setPublisherId(strPID);
		adBrowserView.setUrl(content.getAdClickUrl1());
		adBrowserView.setClickStatUrl1(content.getAdStatUrl2());
		adBrowserView.setJumpViewStatusListener(listener);
		adBrowserView.setCaller(clickView);
		adBrowserView.notifyToShow();
		
		bSuccess = true;
		return bSuccess;
	}

	private static final boolean showClickDown(View clickView, String strPID, CyContent content, JumpView.JumpViewStatusListener listener) {
		boolean bSuccess = false;
		if (clickView == null || clickView.getContext() == null || content == null) {
			return bSuccess;
		}
		
		// The same stat URL (getAdStatUrl2) is stored under both downloadclickstat and
		// downloadclickreport; the title is left null and the notification id is -1.
		Bundle bundle = new Bundle();
		bundle.putString("downloadclickstat", content.getAdStatUrl2());
		bundle.putString("downloadpkgname", content.getPkgName());	
		bundle.putString("downloadtitle", null);
		bundle.putString("downloadurl", content.getAdClickUrl1());
		bundle.putInt("downloadnotiid", -1);
		bundle.putBoolean("checkpkginstall", true);
		bundle.putString("downloadclickpublisherid", strPID);
		bundle.putString("downloadclickreport", content.getAdStatUrl2());
		
		BaseService.sendIntent(clickView.getContext(), bundle, ServiceTaskAdApkInstall.class);
		
		// Reports success once the intent is sent; sendIntent gives no result here.
		bSuccess = true;
		return bSuccess;
	}
}
