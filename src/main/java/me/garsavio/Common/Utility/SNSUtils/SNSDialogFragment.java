/*
 * Builds a choice dialog of share targets. Each add method creates a SharePlatform, adds a button
 * with the platform's name and appends the platform to platforms. PlatformClickListener maps a
 * clicked button back to that list and calls share(). The add methods return this so calls can be
 * chained, and setDefaultPlatforms fills in a standard set.
 */
package me.garsavio.Common.Utility.SNSUtils;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

import me.garsavio.Common.Dialog.ChoiceDialogFragment;

/**
 * 分享对话框。
 */
public class SNSDialogFragment extends ChoiceDialogFragment {
	/**
	 * Kept in the order the buttons were added, because PlatformClickListener indexes it by the
	 * clicked position.
	 */
	ArrayList<SharePlatform> platforms;
	private FragmentActivity activity;
	
	public SNSDialogFragment(FragmentActivity activity) {
		super();
		this.activity = activity;
		platforms = new ArrayList<SharePlatform>();
		this.setOnButtonClickListener(new PlatformClickListener(this));
	}
	
	public SNSDialogFragment addQZoneSharePlatform(String title, String text,
			String imageUrl, String targetUrl, String imagePath) {
		SharePlatform platform = new QZonePlatform(activity, title, text, imageUrl, targetUrl, imagePath);
		this.addButton(0, platform.getName());
		platforms.add(platform);
		return this;
	}
	
	public SNSDialogFragment addSMSshare(String text) {
		SharePlatform platform = new SmsPlatform(activity, text);
		this.addButton(0, platform.getName());
		platforms.add(platform);
		return this;
	}
	
	public SNSDialogFragment addSinaWeiboPlatform(String text, String imageUrl) {
		// The cast selects the callback overload instead of the topicSuffix one, which would throw
		// on a null suffix.
		return addSinaWeiboPlatform(text, imageUrl, (WeiboPlatform.WeiboCallback)null);
	}
	
	public SNSDialogFragment addSinaWeiboPlatform(String text, String imageUrl, String topicSuffix) {
		return addSinaWeiboPlatform(text, imageUrl, topicSuffix, null);
	}
	
	public SNSDialogFragment addSinaWeiboPlatform(String text, String imageUrl, String topicSuffix, WeiboPlatform.WeiboCallback callback) {
		String finalText;
		// Trims the text so text plus suffix fits in 130 characters. For example, a 150-character
		// text with a 10-character suffix keeps 120 characters and ends up at 130. topicSuffix
		// must not be null, and a suffix longer than 130 gives substring a negative end index, so
		// it throws.
		if (text.length() > 130 - topicSuffix.length()) {
			finalText = text.substring(0, 130 - topicSuffix.length()) + topicSuffix;
		} else {
			finalText = text + topicSuffix;
		}
		return addSinaWeiboPlatform(finalText, imageUrl, callback);
	}
	
	public SNSDialogFragment addSinaWeiboPlatform(String text, String imageUrl, WeiboPlatform.WeiboCallback callback) {
		WeiboPlatform platform = new WeiboPlatform(activity, text, imageUrl);
		platform.setCallback(callback);
		this.addButton(0, platform.getName());
		platforms.add(platform);
		return this;
	}
	
	public SNSDialogFragment addWXSessionSharePlatform(String title, String summary, String url, String message) {
		// When isWXAppSupported is false nothing is added, so the number of buttons can change
		// from one device to another.
		if (WeixinPlatform.isWXAppSupported(activity)) {
			SharePlatform platform = new WeixinPlatform(activity, title, summary, url, message, 0);
			this.addButton(0, platform.getName());
			platforms.add(platform);
		}
		return this;
	}
	
	public SNSDialogFragment addWXSharePlatform(String title, String summary, String url, String message) {
		this.addWXSessionSharePlatform(title, summary, url, message);
		this.addWXTimelineSharePlatform(title, summary, url, message);
		return this;
	}
	
	public SNSDialogFragment addWXTimelineSharePlatform(String title, String summary, String url, String message) {
		if (WeixinPlatform.isWXTimelineSupported(activity)) {
			SharePlatform platform = new WeixinPlatform(activity, title, summary, url, message, 1);
			this.addButton(0, platform.getName());
			platforms.add(platform);
		}
		return this;
	}
	
	/**
	 * Adds platforms in a fixed order: SMS, Weibo, QZone, then the two Weixin entries where they
	 * are supported. That order is also the button order.
	 */
	public SNSDialogFragment setDefaultPlatforms(String title, String text,
			String imageUrl, String targetUrl, String imagePath){
		this.addSMSshare(text);
		// A null targetUrl becomes an empty suffix because the suffix overload calls length() on
		// it.
		this.addSinaWeiboPlatform(text, imageUrl, targetUrl == null ? "" : targetUrl, null);
		this.addQZoneSharePlatform(title, text, imageUrl, targetUrl, imagePath);
		this.addWXSharePlatform(title, text, imageUrl, targetUrl);
		return this;
	}
}
