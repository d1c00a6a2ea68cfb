/*
 * Keeps a per-version launch count and a rated flag in preferences, and a new app version resets
 * both. shouldRate always returns false, so nothing in this class acts on the count.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;

import me.garsavio.GarsavioApp.VersionInfo;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;

public final class AppRatingManager {

	private final static String PREF_LAUNCH_TIME = "p3";
	private final static String PREF_VERSION = "p4";
	private final static String PREF_RATED = "p5";

	public static void appLaunched(Context context) {

		int launches = PreferenceUtil.get(context.getApplicationContext(),
				PREF_LAUNCH_TIME, 0);
		String version = PreferenceUtil.get(context.getApplicationContext(),
				PREF_VERSION, "0");
		boolean rated = PreferenceUtil.get(context.getApplicationContext(),
				PREF_RATED, false);

		if (!version.equals(VersionInfo.getAppVersion())) {

			// After a version change the count is set to 0 instead of incremented, so that launch
			// itself is not counted.
			PreferenceUtil.set(context.getApplicationContext(),
					PREF_LAUNCH_TIME, 0, PREF_VERSION,
					VersionInfo.getAppVersion(), PREF_RATED, false);

		} else if (!rated) {

			PreferenceUtil.set(context.getApplicationContext(),
					PREF_LAUNCH_TIME, launches + 1);
		}
	}

	public static void cancel(Context context) {
		// When the stored version matches and rated is false, the two calls add 2 to the count;
		// after a version change, the first call resets it to 0 and the second makes it 1.
		appLaunched(context);
		appLaunched(context);
	}

	public static void rated(Context context) {

		PreferenceUtil.set(context.getApplicationContext(), PREF_RATED, true,
				PREF_VERSION, VersionInfo.getAppVersion());
	}

	// rating prompt is disabled
	public static boolean shouldRate(Context context) {

		return false;
	}
}
