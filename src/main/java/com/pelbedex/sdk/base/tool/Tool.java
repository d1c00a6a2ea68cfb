package com.pelbedex.sdk.base.tool;

import com.pelbedex.sdk.tool.device.DeviceUtil;

public class Tool {
	/**
	 * Used until DeviceUtil has read the display.
	 */
	private static final float defaultDensity = 1.5f;

	/**
	 * The stat parameter telling what a click led to: 1 page shown, 2 download started, 4 app
	 * opened (already installed), 7 app opened after install, 8 download finished. No leading '&'.
	 */
	public static final String cpatype(int type) {
		return "cpatype=" + type;
	}

	/**
	 * dp to px with the screen density DeviceUtil has read.
	 */
	public static final int pxToDip(int dip) {
		float density = DeviceUtil.screenDensity > 0f ? DeviceUtil.screenDensity : defaultDensity;
		return (int) (dip * density + 0.5f);
	}
}
