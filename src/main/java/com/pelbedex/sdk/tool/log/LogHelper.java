/*
 * Keeps static on/off switches for six log levels plus two formatting settings, shared by every
 * caller. Each Throwable overload runs only when its level is on and the throwable is non-null. It
 * then resolves the tag with getTag, passes the localized message to the varargs overload of the
 * same level, and prints the stack trace. Each varargs overload, when its level is on, builds the
 * tag with getTag and a wrapped message with argsToString and spliteMessage.
 */
package com.pelbedex.sdk.tool.log;

import android.text.TextUtils;

import com.pelbedex.sdk.tool.Util;

public class LogHelper {
	
	private static boolean showThreadName = true;
	/**
	 * The wrap width for spliteMessage; setLineCharNum keeps it at 100 or more.
	 */
	private static int lineCharNum = 100;

	/** log 开关状态 */
	private static boolean log_error = true;
	private static boolean log_warning = true;
	private static boolean log_debug = true;
	private static boolean log_info = true;
	private static boolean log_verbose = true;
	private static boolean log_method = true;
	
	private static final String argsToString(final Object... args){
		return Util.string(args);
	}

	/** 以DEBUG级别处理tag并打印stackTrace*/
	public static final void d(final String tag, final Throwable t) {
		// A null throwable is skipped entirely, even when debug logging is on.
		if (log_debug && t != null) {
			d(getTag(tag),t.getLocalizedMessage());
			t.printStackTrace();
		}
	}

	/** DEBUG开关打开时生成tag及分行后的内容*/
	public static final void d(final String tag, final Object... args) {
		if (log_debug) {
			getTag(tag);
			spliteMessage(argsToString(args));
		}
	}
	/** 以ERROR级别处理tag并打印stackTrace */
	public static final void e(final String tag, final Throwable tr) {
		if (log_error &&tr != null) {
			e(getTag(tag),tr.getLocalizedMessage());
			tr.printStackTrace();
		}
	}

	/** ERROR开关打开时生成tag及分行后的内容*/
	public static final void e(final String tag, final Object... args) {
		if (log_error) {
			getTag(tag);
			spliteMessage(argsToString(args));
		}
	}
	
	public static final int getLineCharNum(){
		return lineCharNum;
	}
	
	/**
	 * Example: on thread "main" with tag "FileUtil", this gives "main FileUtil" while
	 * showThreadName is on. An empty tag gives just "main", and with showThreadName off an empty
	 * tag gives "".
	 */
	private static final String getTag(final String p_tag){
		String v_tag ;
		if (TextUtils.isEmpty(p_tag)) {
			if (showThreadName) {
				v_tag = Thread.currentThread().getName();
			} else {
				v_tag = "";
			}
		} else {
			if (showThreadName) {
				v_tag = Util.string(Thread.currentThread().getName()," ",p_tag);
			} else {
				v_tag = p_tag;
			}

		}
		return v_tag;
	}
	
	/** 以INFO级别处理tag并打印stackTrace*/
	public static final void i(final String tag, final Throwable t) {
		if (log_info && t != null) {
			i(getTag(tag),t.getLocalizedMessage());
			t.printStackTrace();
		}
	}

	/** INFO开关打开时生成tag及分行后的内容*/
	public static final void i(final String p_tag, final Object... p_msgs) {
		if (log_info) {
			getTag(p_tag);
			spliteMessage(argsToString(p_msgs));
		}
	}
	
	public static final boolean isShowThreadName(){
		return showThreadName;
	}
	
	/** METHOD开关打开时生成tag及分行后的内容*/
	public static final void m(final String tag, final Object... args) {
		if (log_method) {
			getTag(tag);
			spliteMessage(argsToString(args));
		}
	}
	
	public static final void setIsShowThreadName(final boolean p_show){
		showThreadName = p_show;
	}
	
	public static final void setLineCharNum(final int p_lineCharNum){
		// Values below 100 are ignored silently; for example, 80 keeps the previous width.
		if (p_lineCharNum>=100) {
			lineCharNum = p_lineCharNum;
		}
	}
	
	/**
	 * 设置log debug开关
	 */
	public static final void setLogDebugStatus(final boolean p_status) {
		log_debug = p_status;
	}
	
	/**
	 * 设置log error开关
	 */
	public static final void setLogErrorStatus(final boolean p_status) {
		log_error = p_status;
	}
	
	/**
	 * 设置log Info开关
	 */
	public static final void setLogInfoStatus(final boolean p_status) {
		log_info = p_status;
	}

	/**
	 * 设置log Method开关
	 */
	public static final void setLogMethodStatus(final boolean p_status) {
		log_method = p_status;
	}

	/**
	 * 设置log Verbose开关
	 */
	public static final void setLogVerboseStatus(final boolean p_status) {
		log_verbose = p_status;
	}
	/**
	 * 设置log Warning开关
	 */
	public static final void setLogWarningStatus(final boolean p_status) {
		log_warning = p_status;
	}


	/** 按每行lineCharNum个字符插入换行 */
	private static final String spliteMessage(final String p_msg){
		// Example at width 100: a 250-character message gets newlines before indices 100 and 200,
		// giving lines of 100, 100 and 50 characters. A message of exactly 100 characters is left
		// unchanged.
		String v_msg = p_msg;
		if (TextUtils.isEmpty(v_msg)||v_msg.length()<=lineCharNum) {
		} else {
			StringBuffer v_buffer = new StringBuffer();
			char[] v_charArray = v_msg.toCharArray();
			for (int i = 0; i < v_charArray.length; i++) {
				// The i!=0 check stops a newline from being inserted before the first character.
				if (i!=0&&i%lineCharNum == 0) {
					v_buffer.append('\n');
				}
				v_buffer.append(v_charArray[i]);
			}
			v_msg = v_buffer.toString();
		}
		// A null message becomes "", so the result is never null.
		if (v_msg == null) {
			v_msg = "";
		}
		return v_msg;
	}

	/** 以VERBOSE级别处理tag并打印stackTrace */
	public static final void v(final String tag, final Throwable t) {
		if (log_verbose && t != null) {
			v(getTag(tag),t.getLocalizedMessage());
			t.printStackTrace();
		}
	}

	/** VERBOSE开关打开时生成tag及分行后的内容*/
	public static final void v(final String tag, final Object... args) {
		if (log_verbose) {
			getTag(tag);
			spliteMessage(argsToString(args));
		}
	}
	

	/** 以WARNING级别处理tag并打印stackTrace*/
	public static final void w(final String tag, final Throwable tr) {
		if (log_warning && tr != null) {
			w(getTag(tag),tr.getLocalizedMessage());
			tr.printStackTrace();
		}
	}

	/** WARNING开关打开时生成tag及分行后的内容*/
	public static final void w(final String tag, final Object... args) {
		if (log_warning) {
			getTag(tag);
			spliteMessage(argsToString(args));
		}
	}

}
