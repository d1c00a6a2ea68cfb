/*
 * Does the same job as FileCache, but its root is on external storage. The root is built once as
 * the storage path, a separator, Constants.filePathName and a trailing separator. Each call then
 * appends the caller's path with Util.string before delegating to FileSdUtil.
 */
package com.pelbedex.sdk.base.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.pelbedex.sdk.base.config.Constants;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.file.FileSdUtil;

import java.io.File;

public class FileSdCache {
	private static String myappPath;

	public static final byte[] getDataFromSdFile(String path, String fileName, boolean temp) {
		byte[] data = null;
		// An empty path or fileName skips the read and returns null.
		if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fileName) && initMyappPath()) {
			// 获得真实路径
			String realPath = Util.string(myappPath, path);
			// 从文件中获取
			data = FileSdUtil.getDataFromFile(realPath, fileName, temp);
		}
		return data;
	}

	public static final String getRealPath(String path) {
		return initMyappPath() ? Util.string(myappPath, path) : null;
	}

	/**
	 * Needs no Context, so it always returns true; the root is computed only on the first call.
	 */
	private static final boolean initMyappPath() {
		// 存储在外置存储器
		if (myappPath == null) {
			myappPath = Environment.getExternalStorageDirectory().getPath();
			if (!myappPath.endsWith(File.separator)) {
				myappPath = Util.string(myappPath, File.separator);
			}
			myappPath = Util.string(myappPath, Constants.filePathName, File.separator);
		}
		return true;
	}

	public static final boolean saveDataToSdFile(byte[] data, String path, String fileName) {
		boolean result = false;
		// An empty path or fileName returns false without writing.
		if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fileName) && initMyappPath()) {
			String realPath = Util.string(myappPath, path);
			result = FileSdUtil.saveDataToFile(data, realPath, fileName);
		}
		return result;
	}
}
