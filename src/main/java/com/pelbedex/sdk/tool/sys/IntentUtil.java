/*
 * Builds and launches view and call intents for web addresses and phone numbers, adding a missing
 * scheme and the new-task flag where needed. The call methods return false when the intent cannot
 * be built or no activity accepts it.
 */
package com.pelbedex.sdk.tool.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelbedex.sdk.tool.Util;

public class IntentUtil {

	public static final boolean callBrowser(final Context context, final String url) {
		return startActivity(context, IntentUtil.getCallBrowserIntent(context, url));
	}

	/**
	 * @param context
	 * @param phoneNum
	 *            number like :12345678901 or tel://12345678901 or
	 *            tel:12345678901
	 */
	public static final boolean callPhone(final Context context, final String phoneNum) {
		return startActivity(context, IntentUtil.getCallPhoneIntent(context, phoneNum));
	}

	public static final Intent getCallBrowserIntent(final Context context, final String url) {
		Intent intent = null;

		if (url != null && context != null) {
			String urlStr = url;
			if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
				urlStr = Util.string("http://", url);
			}
			Uri uri = Uri.parse(urlStr);
			intent = new Intent(Intent.ACTION_VIEW, uri);
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}

		return intent;
	}

	public static final Intent getCallPhoneIntent(final Context context, final String phoneNum) {
		Intent intent = null;

		if (phoneNum != null && context != null) {
			String action;
			String permission = "android.permission.CALL_PHONE";
			// With CALL_PHONE granted the number is called at once; without it the dialer opens
			// with the number filled in.
			if (Util.isPermissonGranted(context, permission)) {
				action = Intent.ACTION_CALL;
			} else {
				action = Intent.ACTION_DIAL;
			}

			String phoneNumStr = phoneNum;
			if (!phoneNum.startsWith("tel://") && !phoneNum.startsWith("tel:")) {
				phoneNumStr = Util.string("tel://", phoneNum);
			}
			Uri uri = Uri.parse(phoneNumStr);
			intent = new Intent(action, uri);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}

		return intent;
	}

	private static final boolean startActivity(final Context context, final Intent intent) {
		boolean result = false;
		if (context != null && intent != null) {
			try {
				// Exceptions, such as no activity matching the intent, are swallowed and give
				// false.
				context.startActivity(intent);
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}
}
