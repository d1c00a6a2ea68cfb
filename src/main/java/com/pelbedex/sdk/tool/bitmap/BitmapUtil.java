package com.pelbedex.sdk.tool.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelbedex.sdk.tool.StreamUtil;

import java.io.InputStream;

/**
 * Bitmap loading and scaling. Every method takes null and gives null back.
 */
public class BitmapUtil {

	/**
	 * Reads assets/dir/file; null when the asset is missing or no picture.
	 */
	public static final Bitmap readBitmapFromAssets(Context context, String dir, String file) {
		if (context == null || file == null) {
			return null;
		}
		String path = (dir == null || dir.length() == 0) ? file : dir + "/" + file;
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			StreamUtil.close(in);
		}
	}

	public static final Bitmap readBitmapFromByteArray(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		try {
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static final void recyle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Scales both sides by scale; filter smooths the result.
	 */
	public static final Bitmap scaleBitmap(Bitmap bitmap, float scale, boolean filter) {
		if (bitmap == null) {
			return null;
		}
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, w, h, filter);
	}

	/**
	 * Stretches the bitmap to exactly width x height.
	 */
	public static final Bitmap scaleBitmapToFillRect(Bitmap bitmap, int width, int height, boolean filter) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, filter);
	}
}
