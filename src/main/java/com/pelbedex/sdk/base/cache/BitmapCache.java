/*
 * Stores downloaded images as files in an "adimage" folder under the FileSdCache root, naming each
 * file from its URL, and deletes files that have not been modified for ten days.
 */
package com.pelbedex.sdk.base.cache;

import android.graphics.Bitmap;

import com.pelbedex.sdk.base.tool.Url;
import com.pelbedex.sdk.tool.bitmap.BitmapUtil;
import com.pelbedex.sdk.tool.file.FileSdUtil;

import java.io.File;

public class BitmapCache {
	/**
	 * Ten days in milliseconds: 10 × 24 × 60 × 60 × 1000 = 864,000,000, and the L suffix keeps the
	 * product a long.
	 */
	private static final long outInterval = 10L * 24 * 60 * 60 * 1000;
	private static final String imgFractalMark = "Fractal";

	private static String myappPath = "adimage";

	public static final void clearUnusedBitmap() {
		long current = System.currentTimeMillis();
		File[] files = FileSdUtil.listFile(FileSdCache.getRealPath(myappPath));
		// A null listing, such as a missing folder, means there is nothing to delete.
		if (files != null) {
			for (File f : files) {
				if (f != null && current - f.lastModified() > outInterval) {
					FileSdUtil.deleteFile(f);
				}
			}
		}
	}

	public static final Bitmap getBitmapFromCache(String url) {
		String fileName = Url.getImageNameFromUrl(url, imgFractalMark);
		byte[] data = FileSdCache.getDataFromSdFile(myappPath, fileName, true);
		return BitmapUtil.readBitmapFromByteArray(data);
	}

	public static final Bitmap saveBitmapToCache(String url, byte[] data) {
		// The data is decoded first, and the bytes are written only if that gives a bitmap, so
		// undecodable data is not stored; the bitmap or null is returned either way.
		Bitmap bitmap = BitmapUtil.readBitmapFromByteArray(data);
		if (bitmap != null) {
			// 保存
			String fileName = Url.getImageNameFromUrl(url, imgFractalMark);
			FileSdCache.saveDataToSdFile(data, myappPath, fileName);
		}
		return bitmap;
	}
}
