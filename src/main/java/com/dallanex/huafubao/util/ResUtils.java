package com.dallanex.huafubao.util;

import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.dallanex.huafubao.order.EventType;

/** Looks up the pad's resources by name in the host app, and small helpers around them. */
public final class ResUtils {
	private static final String TAG = "huafubao";

	private ResUtils() {
	}

	/** The device id, or "" when the phone gives none. */
	public static String getImei(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager == null ? null : manager.getDeviceId();
			return imei == null ? "" : imei;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** The text with the first occurrence of highlight drawn in red. */
	public static CharSequence formatText(String text, String highlight) {
		SpannableString spannable = new SpannableString(text);
		int start = highlight == null || highlight.length() == 0 ? -1 : text.indexOf(highlight);
		if (start >= 0) {
			spannable.setSpan(new ForegroundColorSpan(Color.RED), start, start + highlight.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	public static void recordEvent(Context context, EventType type, String merId) {
		Log.i(TAG, type + " " + merId);
	}
}
