/*
 * Wraps package-manager lookups and system intents to install an APK file, uninstall or launch a
 * package, and check whether a package is installed. Install and uninstall only open the system
 * screen and log failures; the check and launch methods report their outcome as a boolean.
 */
package com.pelbedex.sdk.tool.sys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.log.LogHelper;

import java.io.File;

public class PkgUtil
{
	private static final String tag = PkgUtil.class.getSimpleName();

	public static final void installPkg(final Context context, final File file)
	{
		if (context != null && file != null)
		{
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The APK MIME type lets the system installer claim the intent.
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			// Always set, because the caller's context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
				context.startActivity(intent);
			}
			catch (Exception e)
			{
				LogHelper.w(tag, e);
			}
		}
	}

	public static final void installPkg(final Context context, final String apkPathStr)
	{
		if (context != null && !TextUtils.isEmpty(apkPathStr))
		{
			installPkg(context, new File(apkPathStr));
		}
	}

	public static boolean isAppInstalled(Context context, String packageName)
	{
		boolean result = false;

		if (context != null && !TextUtils.isEmpty(packageName))
		{
			try
			{
				PackageManager pm = context.getPackageManager();
				// getPackageInfo throws NameNotFoundException for an unknown package, which leaves
				// the result false.
				pm.getPackageInfo(packageName, 0);
				result = true;
			}
			catch (PackageManager.NameNotFoundException e)
			{
			}
		}

		return result;
	}

	public static final boolean openApp(final Context context, final String pkgNm)
	{
		boolean result = false;
		if (context != null && !TextUtils.isEmpty(pkgNm))
		{
			try
			{
				PackageManager manager = context.getPackageManager();
				// Null when the package is missing or has no launcher entry, which gives false
				// without starting anything.
				Intent intent = manager.getLaunchIntentForPackage(pkgNm);
				if (intent != null)
				{
					context.startActivity(intent);
					result = true;
				}
			}
			catch (Exception e)
			{
			}
		}
		return result;
	}

	public static final void uninstallPkg(final Context context, String mPkgNm)
	{
		if (context != null && !TextUtils.isEmpty(mPkgNm))
		{
			// For example com.a.b becomes package:com.a.b, the form ACTION_DELETE expects.
			Uri uri = Uri.parse(Util.string("package:", mPkgNm));
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, uri);
			uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
				context.startActivity(uninstallIntent);
			}
			catch (Exception e)
			{
				LogHelper.w(tag, e);
			}

		}
	}
}
