package com.pelbedex.sdk.tool;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the whole SDK: string joining, URL and permission checks, resource
 * lookup by name and date strings.
 */
public class Util {
	/**
	 * Joins the text of every argument; a null argument adds "null", as StringBuilder does.
	 */
	public static final String string(Object... args) {
		StringBuilder sb = new StringBuilder();
		if (args != null) {
			for (Object o : args) {
				sb.append(o);
			}
		}
		return sb.toString();
	}

	public static final boolean isStringBeHttpUrl(String url) {
		if (url == null) {
			return false;
		}
		String lower = url.trim().toLowerCase(Locale.US);
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	public static final boolean isPermissonGranted(Context context, String permission) {
		if (context == null || permission == null) {
			return false;
		}
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Looks a resource up by name in the host app's package; 0 when it is missing.
	 */
	public static final int getResourcesId(Context context, String type, String name) {
		if (context == null || type == null || name == null) {
			return 0;
		}
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Today as yyyy-MM-dd.
	 */
	public static final String getNowDateStringDay() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/**
	 * Now as yyyyMMddHHmmss.
	 */
	public static final String getNowDateStringSecond() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	public static final String byteToString(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}
}
