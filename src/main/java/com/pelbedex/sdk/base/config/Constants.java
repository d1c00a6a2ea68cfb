/*
 * Shared names: the text encoding, the folder used by both file caches, the preference keys and
 * file, and the SDK version.
 */
package com.pelbedex.sdk.base.config;

public class Constants {
	public static final String defaultEnc = "UTF-8";

	public static final String filePathName = ".hqsb";

	public static final String phoneNumberSPName = "phonenumber";
	public static final String adUserIdSPName = "aduserid";

	public static final String SPConfigName = "FractalSdkConfig"; // 配置数据

	public static final String baseSdkVersion = "1.2.0";
}
