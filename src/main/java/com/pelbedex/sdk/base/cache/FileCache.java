/*
 * Reads and writes byte files under the app's internal cache directory, in a subfolder named by
 * Constants.filePathName, by prefixing the caller's dir to that root and calling FileUtil. The
 * root is built lazily from the first non-null Context and then shared by every later call.
 */
package com.pelbedex.sdk.base.cache;

import android.content.Context;
import android.text.TextUtils;

import com.pelbedex.sdk.base.config.Constants;
import com.pelbedex.sdk.tool.file.FileUtil;

import java.io.File;

public class FileCache {
	private static String myappPath;

	public static final byte[] getDataFromFile(Context context, String dir, String fileName,
			boolean temp) {
		byte[] data = null;
		if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(fileName) && initMyappPath(context))
			data = FileUtil.getDataFromFile(myappPath + dir, fileName, temp);
		return data;
	}

	public static final String getRealPath(Context context, String dir) {
		return initMyappPath(context) ? myappPath + dir : null;
	}

	/**
	 * Returns false only while the root is unset and context is null; after the root is set, calls
	 * with a null context also succeed.
	 */
	private static final boolean initMyappPath(Context context) {
		if (myappPath == null) {
			if (context != null) {
				myappPath = context.getCacheDir().getPath();
				if (!myappPath.endsWith(File.separator)) {
					myappPath += File.separator;
				}
				myappPath += Constants.filePathName;
			} else {
				return false;
			}
		}
		return true;
	}

	public static final boolean saveDataToFile(Context context, byte[] data, String dir,
			String fileName) {
		boolean result = false;
		// An empty dir or fileName, or a root that is not yet set, returns false without writing.
		if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(fileName) && initMyappPath(context))
			result = FileUtil.saveDataToFile(data, myappPath + dir, fileName);
		return result;
	}
}
