/*
 * Static accessors for four profile values in preferences, under keys t3 (weight), t4 (nick), t5
 * (photo path) and t7 (record date); clearData removes all four. A missing string reads as an
 * empty string, and a missing record date reads as 0.
 */
package me.garsavio.Common.favor;

import android.content.Context;

import me.garsavio.G7Annotation.Utils.PreferenceUtil;

public final class UserProfilePrefs {
	public static void clearData(Context ctx) {
		PreferenceUtil.remove(ctx, "t7");
		PreferenceUtil.remove(ctx, "t3");
		PreferenceUtil.remove(ctx, "t5");
		PreferenceUtil.remove(ctx, "t4");
	}

	public static String getNick(Context ctx) {
		return PreferenceUtil.get(ctx, "t4", "");
	}

	public static String getPhotoPath(Context ctx) {
		return PreferenceUtil.get(ctx, "t5", "");
	}

	public static int getRecordDate(Context ctx) {
		return PreferenceUtil.get(ctx, "t7", 0);
	}

	public static String getWeight(Context ctx) {
		return PreferenceUtil.get(ctx, "t3", "");
	}

	public static void setData(Context ctx, String weight, String nick, String photoPath) {
		// Every occurrence of 公斤 is removed before storing, so "60公斤" is saved as "60"; setWeight
		// does the same.
		if (weight.contains("公斤"))
			weight = weight.replace("公斤", "");
		// Only weight, nick and photo path are written; the record date keeps its value.
		PreferenceUtil.set(ctx,
				"t3", weight,
				"t4", nick,
				"t5", photoPath);
	}

	public static void setNick(Context ctx, String nick) {
		PreferenceUtil.set(ctx, "t4", nick);
	}

	public static void setPhotoPath(Context ctx, String photoPath) {
		PreferenceUtil.set(ctx, "t5", photoPath);
	}

	public static void setRecordDate(Context ctx, int recordDate) {
		PreferenceUtil.set(ctx, "t7", recordDate);
	}

	public static void setWeight(Context ctx, String weight) {
		if (weight.contains("公斤"))
			weight = weight.replace("公斤", "");
		PreferenceUtil.set(ctx, "t3", weight);
	}
}
