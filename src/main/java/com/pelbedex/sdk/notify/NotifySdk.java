/*
 * Static facade that apps call to configure and start the notify SDK. Each method only forwards to
 * a NotifyConfig field, to Config, or to NotifyManager, so a setting takes effect wherever that
 * value is read later. The listener set here is the one the fetch task reads when it starts.
 * setPushIconId passes the icon id to Config, and the fetch task reads it back through
 * Config.getNotificationIconId when it builds a notification.
 */
package com.pelbedex.sdk.notify;

import android.content.Context;

import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.notify.data.NotifyClearType;
import com.pelbedex.sdk.notify.data.NotifyListener;
import com.pelbedex.sdk.notify.manager.NotifyManager;

public class NotifySdk {
	//公共方法-----------------------------------------------
    /**
     * <p>获取SDK版本号。<p>
     * @return 版本号
     */
	public static final String getNotifySdkVersion(){
		return NotifyConfig.NotifySdkVersion;
	}
	/**
	 * 检测是否处于测试模式
	 * @return 测试模式开关
	 */
	public static final boolean isTestMode(){
		return NotifyConfig.testMode;
	}
	/**
	 * 设置内容监听器
	 * @param listener 监听器
	 */
	public static final void setNotifyListener(NotifyListener listener){
		NotifyManager.setNotifyContentListener(listener);
	}
	/**
	 * 设置通知栏消息清除方式
	 * @param clearType
	 */
    public static final void setNotifyNotificationClearType(NotifyClearType clearType){
    	NotifyConfig.clearType = clearType;
	}
    
    //sdk初始化必须设置的参数----------------------------------------------------------
	/**
	 * 设置图标Id
	 * @param iconId
	 */
	public static final void setPushIconId(Context context,int iconId){
		Config.setNotificationIconId(context, iconId);
	}
	//sdk初始化可选设置的参数--------------------------------------------------------------------------------------------------------------------------------------------
	/**
	 * 设置通知声音开关
	 * @param isOn
	 */
	public static final void setPushSound(boolean isOn) {
		Config.setNotificationSoundOn(isOn);
	}
	/**
	 * 设置测试模式
	 * @param testMode
	 */
	public static final void setTestMode(boolean testMode){
		NotifyConfig.testMode = testMode;
	}
	//------------------------------------------------------------------------------------
	
	/**
	 * 开始显示定时通知积分墙服务，默认为每个2小时更新一次
	 * @param context
	 */
	public static final void startShowNotify(Context context, boolean isIntervalRepeat, long intervalMillis){
		// Sends the fetch task at once and, when isIntervalRepeat is true, also schedules it to
		// recur; NotifyManager sets the period.
		NotifyManager.startShowNotify(context, isIntervalRepeat, intervalMillis);
	}
}
