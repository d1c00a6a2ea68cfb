package com.pelbedex.sdk.tool;

import android.content.Context;

/**
 * Reads the host app's strings by name, so the SDK needs no R class of its own.
 */
public class ResourcesUtil {
	/**
	 * Never null: a missing string gives its name, so a button keeps a label.
	 */
	public static final String getString(Context context, String name) {
		int id = Util.getResourcesId(context, "string", name);
		if (id == 0) {
			return name != null ? name : "";
		}
		return context.getResources().getString(id);
	}
}
