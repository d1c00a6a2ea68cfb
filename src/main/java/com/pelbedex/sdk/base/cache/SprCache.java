/*
 * Wraps SprUtil so that every read, write and removal goes to the one preference file named by
 * Constants.SPConfigName. SDK classes therefore share one store and pass only a key.
 */
package com.pelbedex.sdk.base.cache;

import android.content.Context;

import com.pelbedex.sdk.base.config.Constants;
import com.pelbedex.sdk.tool.sys.SprUtil;

public class SprCache {
	/**
	 * Each getter passes defValue straight to SprUtil. Each save or remove returns SprUtil's
	 * boolean, which Config uses to log success or failure.
	 */
	public static final int getSprInt(Context context, String key, int defValue) {
		return SprUtil.getSprInt(context, Constants.SPConfigName, key, defValue);
	}

	public static final long getSprLong(Context context, String key, long defValue) {
		return SprUtil.getSprLong(context, Constants.SPConfigName, key, defValue);
	}

	public static final String getSprString(Context context, String key, String defValue) {
		return SprUtil.getSprString(context, Constants.SPConfigName, key, defValue);
	}

	public static final boolean remove(Context context, String key) {
		return SprUtil.remove(context, Constants.SPConfigName, key);
	}

	public static final boolean saveSprInt(Context context, String key, int value) {
		return SprUtil.saveSprInt(context, Constants.SPConfigName, key, value);
	}

	public static final boolean saveSprLong(Context context, String key, long value) {
		return SprUtil.saveSprLong(context, Constants.SPConfigName, key, value);
	}

	public static final boolean saveSprString(Context context, String key, String value) {
		return SprUtil.saveSprString(context, Constants.SPConfigName, key, value);
	}
}
