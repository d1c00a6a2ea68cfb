/*
 * Process-wide static settings for the notify SDK: the version string, the publisher id, the
 * test-mode flag and the notification clear mode.
 */
package com.pelbedex.sdk.notify;

import com.pelbedex.sdk.notify.data.NotifyClearType;

public class NotifyConfig {
	//变量------------------------------------------------------------
	public static final String NotifySdkVersion = "1.2.1";//sdk版本号
	public static String publisherId;//发布Id
	
	public static boolean testMode = false;//测试模式标志
	
	public static NotifyClearType clearType = NotifyClearType.install_clear;//通知栏消息清除方式
}
