package com.pelbedex.sdk.tool.sys;

import android.content.Context;
import android.util.TypedValue;

public class UiUtil {
	/**
	 * dp to px on this device's display.
	 */
	public static final float getDip(Context context, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}
}
