package com.pelbedex.sdk.base.data;

import android.graphics.Bitmap;

import com.pelbedex.sdk.base.orm.OrmJsonObject;
import com.pelbedex.sdk.tool.Util;

import java.util.List;

/**
 * One ad as the server sends it. JSON keys are the field names (lower-case keys match too).
 * <p/>
 * adViewType: 1-3 banner, 4 full-screen start, 5/6 notification (6 opens a picture), 7 offer wall,
 * 8 insert, 9 dialog, 10 full-screen picture. adClickType: 1 open adClickUrl1 in the browser, 2
 * download the APK at adClickUrl1. Pictures: adViewUrl1 icon, adViewUrl2 portrait, adViewUrl3
 * landscape. adStatUrl1 counts a show, adStatUrl2 a click.
 */
public class CyContent extends OrmJsonObject {
	private static final long serialVersionUID = 1L;

	public String aoid;
	public String adViewType;
	public String adViewUrl1;
	public String adViewUrl2;
	public String adViewUrl3;
	public String adViewParam1;
	public String adViewParam2;
	public String adClickType;
	public String adClickUrl1;
	public String adStatUrl1;
	public String adStatUrl2;
	public String pkgName;
	/**
	 * Seconds a full-screen ad stays.
	 */
	public String showTime;
	/**
	 * Last day (yyyy-MM-dd) a stored full-screen ad may be shown.
	 */
	public String endTime;
	/**
	 * "1" for an ad bought by time (CPT): it replaces the others and stops the rotation.
	 */
	public String cptType;
	/**
	 * Offer wall tab names this ad belongs to.
	 */
	public String appType;
	/**
	 * Coins an offer wall install is worth.
	 */
	public double offer;
	/**
	 * When the stored full-screen ad was last shown (ms).
	 */
	public long lastTime;
	public List<CyFullEndTimeItem> fullendtime;

	public transient Bitmap adViewPic1;
	public transient Bitmap adViewPic2;
	public transient Bitmap adViewPic3;
	private transient boolean downloading;

	public CyContent() {
		super();
	}

	/**
	 * Whether the ad has what its type needs to be drawn: a picture for full-screen, insert and
	 * picture ads; a picture or a title for banners; a title for notifications and dialogs.
	 */
	public static final boolean isViewContentCorrect(CyContent content) {
		if (content == null || content.adViewType == null) {
			return false;
		}
		String type = content.adViewType;
		if ("4".equals(type) || "8".equals(type) || "10".equals(type)) {
			return content.adViewPic2 != null || content.adViewPic3 != null;
		}
		if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
			return content.adViewPic1 != null || !isEmpty(content.adViewParam1);
		}
		if ("5".equals(type) || "6".equals(type) || "9".equals(type)) {
			return !isEmpty(content.adViewParam1);
		}
		return false;
	}

	/**
	 * Whether a click can be handled: click type 1 or 2 with an http target.
	 */
	public static final boolean isClickContentCorrect(CyContent content) {
		if (content == null) {
			return false;
		}
		return ("1".equals(content.adClickType) || "2".equals(content.adClickType))
				&& Util.isStringBeHttpUrl(content.adClickUrl1);
	}

	private static final boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public String getAoid() {
		return aoid;
	}

	public String getAdViewType() {
		return adViewType;
	}

	public String getAdViewUrl1() {
		return adViewUrl1;
	}

	public String getAdViewUrl2() {
		return adViewUrl2;
	}

	public String getAdViewUrl3() {
		return adViewUrl3;
	}

	public String getAdViewParam1() {
		return adViewParam1;
	}

	public String getAdViewParam2() {
		return adViewParam2;
	}

	public String getAdClickType() {
		return adClickType;
	}

	public String getAdClickUrl1() {
		return adClickUrl1;
	}

	public String getAdStatUrl1() {
		return adStatUrl1;
	}

	public String getAdStatUrl2() {
		return adStatUrl2;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getShowTime() {
		return showTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getAppType() {
		return appType;
	}

	public double getOffer() {
		return offer;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public Bitmap getAdViewPic1() {
		return adViewPic1;
	}

	public void setAdViewPic1(Bitmap adViewPic1) {
		this.adViewPic1 = adViewPic1;
	}

	public void setAdViewPic2(Bitmap adViewPic2) {
		this.adViewPic2 = adViewPic2;
	}

	public void setAdViewPic3(Bitmap adViewPic3) {
		this.adViewPic3 = adViewPic3;
	}

	public boolean isApk() {
		return "2".equals(adClickType);
	}

	public boolean isCptType() {
		return "1".equals(cptType);
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}
}
