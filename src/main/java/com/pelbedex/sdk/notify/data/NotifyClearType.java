package com.pelbedex.sdk.notify.data;

/**
 * 通知栏消息清除方式
 * @see auto_clear 系统自动清除
 * @see click_clear 用户点击清除
 * @see install_clear 应用安装后清除
 */
public enum NotifyClearType{
	auto_clear,
	click_clear,
	/**
	 * The default held in NotifyConfig.clearType.
	 */
	install_clear
}
