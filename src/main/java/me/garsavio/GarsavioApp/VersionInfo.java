/*
 * Builds version strings from literal numbers rather than from the constants above, so editing a
 * constant changes none of the output. The API and app getters return the same text: Build
 * 5.3.3.150413 in full form and 5.3.3 in short form. The vendored form appends HostManager.Vendor
 * after a space.
 */
package me.garsavio.GarsavioApp;

import me.garsavio.Common.Network.HostManager;

public final class VersionInfo {
	public static final String APPID = "CYSex";
	public static final int BUILD_NUMBER = 150413;
	public static final int API_MAJOR_VERSION = 5;
	public static final int API_MINOR_VERSION = 3;
	public static final int API_MINI_VERSION = 3;
	private static final int APP_MAJOR_VERSION = 5;
	private static final int APP_MINOR_VERSION = 3;
	private static final int APP_MINI_VERSION = 3;

	public VersionInfo() {
	}

	public static String getApiVersion() {
		return String.format("Build %d.%d.%d.%d", new Object[] {
				Integer.valueOf(5), Integer.valueOf(3),
				Integer.valueOf(3), Integer.valueOf(150413) });
	}

	public static String getAppVersion() {
		return String.format("Build %d.%d.%d.%d", new Object[] {
				Integer.valueOf(5), Integer.valueOf(3),
				Integer.valueOf(3), Integer.valueOf(150413) });
	}

	public static String getShortApiVersion() {
		return String.format("%d.%d.%d", new Object[] { Integer.valueOf(5),
				Integer.valueOf(3), Integer.valueOf(3) });
	}

	public static String getShortAppVersion() {
		return String.format("%d.%d.%d", new Object[] { Integer.valueOf(5),
				Integer.valueOf(3), Integer.valueOf(3) });
	}

	public static String getVendoredAppVersion() {
		return String.format("Build %d.%d.%d.%d %s", new Object[] {
				Integer.valueOf(5), Integer.valueOf(3),
				Integer.valueOf(3), Integer.valueOf(150413),
				HostManager.Vendor });
	}
}
