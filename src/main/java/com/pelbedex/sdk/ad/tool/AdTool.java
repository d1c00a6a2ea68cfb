/*
 * Builds the square close-button bitmaps for banner and full-screen ads from images under the
 * assets folder "ad", and blends a given color into fixed 16-entry color tables. Each blend
 * averages every channel, alpha included, of the given color with each table entry and returns a
 * new array, leaving the tables untouched.
 */
package com.pelbedex.sdk.ad.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.pelbedex.sdk.tool.bitmap.BitmapUtil;
import com.pelbedex.sdk.tool.device.DeviceUtil;

public class AdTool {

	public final static Bitmap createCloseButton(Context context) {
		return createImageView(context, "ad_close_banner.png");
	}

	public final static Bitmap createCloseButton2(Context context) {
		return createImageView(context, "ad_close_fullscreen.png");
	}

	private final static Bitmap createImageView(Context context,
			String imageName) {
		if (context == null)
			return null;
		if (TextUtils.isEmpty(imageName)) {
			return null;
		}
		// The side is a tenth of the shorter screen edge: a 1080 by 1920 screen gives 108 pixels.
		int actualRadius = Math.min(DeviceUtil.getScreenWidth(context),
				DeviceUtil.getScreenHeight(context)) / 10;
		Bitmap icon = BitmapUtil.readBitmapFromAssets(context, "ad", imageName);
		if (icon == null)
			return null;
		else {
			// Only the width is compared, so an image already that wide is returned at its own
			// height; a missing asset gives null.
			if (icon.getWidth() != actualRadius)
				icon = BitmapUtil.scaleBitmapToFillRect(icon, actualRadius,
						actualRadius, false);
		}
		return icon;
	}

	/**
	 * Both tables hold the same values but are separate arrays, so either can be changed without
	 * affecting the other method.
	 */
	private static final int[] basicColors = new int[] { 0xffa0a0a0, 0xff888888,
			0xff777777, 0xff666666, 0xff555555, 0xff444444, 0xff333333,
			0xff222222, 0xff111111, 0xff000000, 0xff000000, 0xff000000,
			0xff000000, 0xff000000, 0xff000000, 0xff000000 };
	
	private static final int[] bkgColors = new int[] { 0xffa0a0a0, 0xff888888,
		0xff777777, 0xff666666, 0xff555555, 0xff444444, 0xff333333,
		0xff222222, 0xff111111, 0xff000000, 0xff000000, 0xff000000,
		0xff000000, 0xff000000, 0xff000000, 0xff000000 };

	public static int[] resetBasicColors(int color) {
		int[] newColors = new int[basicColors.length];
		for (int i = 0; i < newColors.length; i++) {
			newColors[i] = basicColors[i];
			// 获取 一个颜色的红、绿、蓝值，主要是通过移位计算获得
			int aValue = Color.alpha(color);
			int rValue = Color.red(color);
			int gValue = Color.green(color);
			int bValue = Color.blue(color);
			int aValue2 = Color.alpha(newColors[i]);
			int rValue2 = Color.red(newColors[i]);
			int gValue2 = Color.green(newColors[i]);
			int bValue2 = Color.blue(newColors[i]);
			// Integer division rounds down: blending 0xffff0000 with an entry of 0xff000000 gives
			// alpha 255, red 127, green 0 and blue 0, that is 0xff7f0000.
			newColors[i] = Color.argb((aValue + aValue2) / 2,
					(rValue + rValue2) / 2, (gValue + gValue2) / 2,
					(bValue + bValue2) / 2);
		}
		return newColors;
	}
	
	public static int[] resetBkgColors(int color) {
		int[] newColors = new int[bkgColors.length];
		for (int i = 0; i < newColors.length; i++) {
			newColors[i] = bkgColors[i];
			// 获取 一个颜色的红、绿、蓝值，主要是通过移位计算获得
			int aValue = Color.alpha(color);
			int rValue = Color.red(color);
			int gValue = Color.green(color);
			int bValue = Color.blue(color);
			int aValue2 = Color.alpha(newColors[i]);
			int rValue2 = Color.red(newColors[i]);
			int gValue2 = Color.green(newColors[i]);
			int bValue2 = Color.blue(newColors[i]);
			// Same per-channel average as resetBasicColors, taken over bkgColors.
			newColors[i] = Color.argb((aValue + aValue2) / 2,
					(rValue + rValue2) / 2, (gValue + gValue2) / 2,
					(bValue + bValue2) / 2);
		}
		return newColors;
	}
}
