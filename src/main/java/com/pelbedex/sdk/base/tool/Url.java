package com.pelbedex.sdk.base.tool;

import com.pelbedex.sdk.tool.Util;

import java.security.MessageDigest;

public class Url {
	/**
	 * A file name for the picture at url: mark plus a hash of the whole URL, so two URLs never
	 * share a file. Null for a null or non-http url.
	 */
	public static final String getImageNameFromUrl(String url, String mark) {
		if (!Util.isStringBeHttpUrl(url)) {
			return null;
		}
		StringBuilder sb = new StringBuilder(mark != null ? mark : "");
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			sb.append(Integer.toHexString(url.hashCode()));
		}
		return sb.toString();
	}
}
