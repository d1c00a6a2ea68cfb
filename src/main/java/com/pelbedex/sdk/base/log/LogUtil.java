/*
 * Filters log calls by level before passing them on to LogHelper. Error and warning output depends
 * only on its own flag, and both start on. Debug, info, verbose and the m level pass when their
 * own flag is set or when Config.isDebug() returns true, and those flags start off.
 */
package com.pelbedex.sdk.base.log;

import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.tool.log.LogHelper;

public class LogUtil
{
	/**
	 * Nothing in this class changes these flags, so with these starting values the debug, info,
	 * verbose and m levels write output only while Config.isDebug() is true.
	 */
	private static boolean log_error = true;
	private static boolean log_warning = true;
	private static boolean log_debug = false;
	private static boolean log_info = false;
	private static boolean log_verbose = false;
	private static boolean log_method = false;

	/**
	 * The Throwable overloads write nothing when the throwable is null, even when the level is
	 * enabled, while the Object... overloads pass their arguments on as they are.
	 */
	public static final void d(String tag, Throwable throwable)
	{
		if ((log_debug || Config.isDebug()) && (throwable != null))
		{
			LogHelper.d(tag, throwable);
		}
	}

	public static final void d(String tag, Object... args)
	{
		if (log_debug || Config.isDebug())
		{
			LogHelper.d(tag, args);
		}
	}

	public static final void e(String tag, Throwable throwable)
	{
		if (log_error)
		{
			if (throwable != null)
			{
				LogHelper.e(tag, throwable);
			}
		}
	}

	public static final void e(String tag, Object... args)
	{
		if (log_error)
		{
			LogHelper.e(tag, args);
		}
	}

	public static final void i(String tag, Throwable throwable)
	{
		if ((log_info || Config.isDebug()) && (throwable != null))
		{
			LogHelper.i(tag, throwable);
		}
	}

	public static final void i(String tag, Object... args)
	{
		if (log_info || Config.isDebug())
		{
			LogHelper.i(tag, args);
		}
	}

	public static final void m(String tag, Object... args)
	{
		if (log_method || Config.isDebug())
		{
			LogHelper.m(tag, args);
		}
	}

	public static final void v(String tag, Throwable throwable)
	{
		if ((log_verbose || Config.isDebug()) && (throwable != null))
		{
			LogHelper.v(tag, throwable);
		}
	}

	public static final void v(String tag, Object... args)
	{
		if (log_verbose || Config.isDebug())
		{
			LogHelper.v(tag, args);
		}
	}

	public static final void w(String tag, Throwable throwable)
	{
		if (log_warning)
		{
			if (throwable != null)
			{
				LogHelper.w(tag, throwable);
			}
		}
	}

	public static final void w(String tag, Object... args)
	{
		if (log_warning)
		{
			LogHelper.w(tag, args);
		}
	}
}
