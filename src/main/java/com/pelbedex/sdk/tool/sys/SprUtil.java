/*
 * Reads and writes typed values in named SharedPreferences files, each call opening the file by
 * name with a create mode shared by all calls. Getters fall back to the caller's default, and
 * writers return false, when the context is null or the file name or key is empty; every write is
 * committed synchronously and returns the commit result. The create mode can be changed at runtime
 * through setDefaultCreateMode and applies to files opened afterwards.
 */
package com.pelbedex.sdk.tool.sys;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SprUtil {

	/**
	 * Static and mutable, so a change made through setDefaultCreateMode affects every later call
	 * in the process.
	 */
	private static int DEFAULT_CREATE_MODE = Context.MODE_PRIVATE;

	public static final boolean clear(final Context context, final String name) {
		boolean result = false;

		if (context != null && !TextUtils.isEmpty(name)) {
			Editor editor = getEditor(context, name);
			if (editor != null) {
				// commit writes before returning, so the boolean tells whether the cleared file
				// was saved.
				result = editor.clear().commit();
			}
		}

		return result;
	}

	public static final boolean contain(final Context context, final String name, final String key) {
		boolean result = false;

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
			SharedPreferences spr = getSpr(context, name);
			if (spr != null) {
				result = spr.contains(key);
			}
		}

		return result;
	}

	public static final Map<String, ?> getAll(final Context context, final String name) {
		Map<String, ?> map = null;

		if (!TextUtils.isEmpty(name)) {
			SharedPreferences spr = getSpr(context, name);
			if (spr != null) {
				// Null when the name is empty or the context is null; an existing but empty file
				// gives an empty map.
				map = spr.getAll();
			}
		}

		return map;
	}

	private static final Editor getEditor(final Context context, final String name) {
		Editor editor = null;

		// Null whenever getSpr rejects the context or name, which every writer checks before use.
		SharedPreferences spr = getSpr(context, name);
		if (spr != null) {
			editor = spr.edit();
		}

		return editor;
	}

	private static final SharedPreferences getSpr(final Context context, final String name) {
		SharedPreferences spr = null;

		// This is the null-context guard for the getters, which themselves only test name and key.
		if (context != null && !TextUtils.isEmpty(name)) {
			spr = context.getSharedPreferences(name, DEFAULT_CREATE_MODE);
		}

		return spr;
	}

	public static final boolean getSprBoolean(final Context context, final String name, final String key, final boolean defValue) {
		boolean result = defValue;

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
			SharedPreferences spr = getSpr(context, name);
			if (spr != null) {
				// SharedPreferences throws ClassCastException when the key holds a value of
				// another type, and it is not caught here; the same holds for each typed getter
				// below.
				result = spr.getBoolean(key, defValue);
			}
		}

		return result;
	}

	public static final float getSprFloat(final Context context, final String name, final String key, final float defValue) {
		float result = defValue;

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
			SharedPreferences spr = getSpr(context, name);
			if (spr != null) {
				result = spr.getFloat(key, defValue);
			}
		}

		return result;
	}

	public static final int getSprInt(final Context context, final String name, final String key, final int defValue) {
		int result = defValue;

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
			SharedPreferences spr = getSpr(context, name);
			if (spr != null) {
				result = spr.getInt(key, defValue);
			}
		}
		return result;
	}

	public static final long getSprLong(final Context context, final String name, final String key, final long defValue) {
		long result = defValue;

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
			SharedPreferences spr = getSpr(context, name);
			if (spr != null) {
				result = spr.getLong(key, defValue);
			}
		}
		return result;
	}

	public static final String getSprString(final Context context, final String name, final String key, final String defValue) {
		String result = defValue;

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
			SharedPreferences spr = getSpr(context, name);
			if (spr != null) {
				result = spr.getString(key, defValue);
			}
		}

		return result;
	}

	public static final boolean remove(final Context context, final String name, final String key) {
		boolean result = false;

		if (context != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
			Editor editor = getEditor(context, name);
			if (editor != null) {
				result = editor.remove(key).commit();
			}
		}

		return result;
	}

	public static final boolean saveAll(final Context context, final String name, final Map<String, ?> map) {
		boolean result = false;
		// A null or empty map returns false without touching the file.
		if (map != null && map.size() != 0) {
			Editor editor = getEditor(context, name);
			if (editor != null) {
				Set<String> keys = map.keySet();
				if (keys != null) {
					Iterator<String> iterator = keys.iterator();
					if (iterator != null) {
						// Starts true so that a map whose values are all skipped still counts as
						// saved.
						result = true;
						while (iterator.hasNext()) {
							String key = iterator.next();
							if (key != null) {
								Object obj = map.get(key);
								// Null values, null keys and values of other types, such as
								// Double, are skipped and do not change result.
								if (obj != null) {
									if (obj instanceof String) {
										// Each entry is committed on its own, and since &&
										// short-circuits, once one commit returns false the later
										// puts are not evaluated. Example: {a:"x", b:2.5d, c:3}
										// saves a and c, skips the Double b, and returns true when
										// both commits succeed.
										result = result && editor.putString(key, (String) obj).commit();
									} else if (obj instanceof Integer) {
										result = result && editor.putInt(key, (Integer) obj).commit();
									} else if (obj instanceof Long) {
										result = result && editor.putLong(key, (Long) obj).commit();
									} else if (obj instanceof Boolean) {
										result = result && editor.putBoolean(key, (Boolean) obj).commit();
									} else if (obj instanceof Float) {
										result = result && editor.putFloat(key, (Float) obj).commit();
									}
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	public static final boolean saveSprBoolean(final Context context, final String name, final String key, final boolean value) {
		boolean result = false;

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
			Editor editor = getEditor(context, name);
			if (editor != null) {
				result = editor.putBoolean(key, value).commit();
			}
		}
		return result;
	}

	public static final boolean saveSprInt(final Context context, final String name, final String key, final int value) {
		boolean result = false;

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
			Editor editor = getEditor(context, name);
			if (editor != null) {
				result = editor.putInt(key, value).commit();
			}
		}
		return result;
	}

	public static final boolean saveSprLong(final Context context, final String name, final String key, final long value) {
		boolean result = false;

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
			Editor editor = getEditor(context, name);
			if (editor != null) {
				result = editor.putLong(key, value).commit();
			}
		}
		return result;
	}

	public static final boolean saveSprString(final Context context, final String sprFileName, final String key, final String value) {
		boolean result = false;

		// Unlike the other writers this one also needs a non-null value, since a String can be
		// null.
		if (!TextUtils.isEmpty(sprFileName) && !TextUtils.isEmpty(key) && value != null) {
			Editor editor = getEditor(context, sprFileName);
			if (editor != null) {
				result = editor.putString(key, value).commit();
			}
		}

		return result;
	}

	public static final boolean saveSprfloat(final Context context, final String name, final String key, final float value) {
		boolean result = false;

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
			Editor editor = getEditor(context, name);
			if (editor != null) {
				result = editor.putFloat(key, value).commit();
			}
		}
		return result;
	}

	public static final void setDefaultCreateMode(final int defaultCreateMode) {
		// Any other value, including a combination of these modes, is ignored and the current mode
		// is kept.
		if (defaultCreateMode == Context.MODE_PRIVATE || defaultCreateMode == Context.MODE_WORLD_READABLE || defaultCreateMode == Context.MODE_WORLD_WRITEABLE) {
			DEFAULT_CREATE_MODE = defaultCreateMode;
		}
	}
}
