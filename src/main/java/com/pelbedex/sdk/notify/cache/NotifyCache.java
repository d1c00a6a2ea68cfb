/*
 * Persists fetch timestamps and a per-day receive counter through SprCache key/value storage.
 * Every method is static synchronized on the class, so the read-modify-write of the counter in
 * todayReceiveOne cannot interleave with other calls in this process. saveLastReceiveTime updates
 * the counter first and only then writes the timestamp. getTodayReceiveNum reports the counter
 * only while the stored date equals Util's current day string.
 */
package com.pelbedex.sdk.notify.cache;

import android.content.Context;

import com.pelbedex.sdk.base.cache.SprCache;
import com.pelbedex.sdk.tool.Util;

public class NotifyCache {
	//变量-------------------------------------------------
	private static final String lastGetTimeSPConfigName = "lastgettime";//获取到数据时间
	private static final String lastReceiveTimeSPConfigName = "lastreceivetime";//请求到数据时间
	private static final String todaySendDateSPConfigName = "todatsenddate";
	private static final String todaySendNumSPConfigName = "todaysendnum";
	
	//对外方法---------
	public static final synchronized long getLastGetTime(Context context){
		return SprCache.getSprLong(context, lastGetTimeSPConfigName, 0);
	}
	public static final synchronized long getLastReceiveTime(Context context){
		return SprCache.getSprLong(context, lastReceiveTimeSPConfigName, 0);
	}
	/**
	 * Returns 0 when no date was ever saved, when the current day string is null, or when the
	 * saved day differs (for example, it was saved yesterday). None of these cases reset the
	 * stored values.
	 */
	public static final synchronized int getTodayReceiveNum(Context context) {
		int todayReceive = 0;
		String savedTime = SprCache.getSprString(context, todaySendDateSPConfigName, null);
		if(savedTime != null){
			String nowDay = Util.getNowDateStringDay();
			if(nowDay != null){
				if(savedTime.equals(nowDay)){
					todayReceive = SprCache.getSprInt(context, todaySendNumSPConfigName, 0);
				}else{
					todayReceive = 0;
				}
			}
		}
		return todayReceive;
	}
	
	public static final synchronized boolean saveLastGetTime(Context context){
		return SprCache.saveSprLong(context, lastGetTimeSPConfigName, System.currentTimeMillis());
	}
	public static final synchronized boolean saveLastReceiveTime(Context context){
		// Short-circuit: if the counter update fails, the timestamp is not written and the method
		// returns false.
		return todayReceiveOne(context) && SprCache.saveSprLong(context, lastReceiveTimeSPConfigName, System.currentTimeMillis());
	}
	//内部方法---------
	private static final synchronized boolean todayReceiveOne(Context context){
		if(context != null){
			boolean isToday = false;
			String savedTime = SprCache.getSprString(context, todaySendDateSPConfigName, null);
			if(savedTime == null){
				String nowDay = Util.getNowDateStringDay();
				if(nowDay != null && SprCache.saveSprString(context, todaySendDateSPConfigName, nowDay)){
					if(SprCache.saveSprInt(context, todaySendNumSPConfigName, 1)){
						isToday = true;
					}
				}
				return isToday;
			}else{
				String nowDay = Util.getNowDateStringDay();
				if(nowDay != null){
					if(savedTime.equals(nowDay)){
						int todayReceive = SprCache.getSprInt(context, todaySendNumSPConfigName, 0);
						todayReceive ++;
						if(SprCache.saveSprInt(context, todaySendNumSPConfigName, todayReceive)){
							isToday = true;
						}
					}else{
						if(SprCache.saveSprString(context, todaySendDateSPConfigName, nowDay)){
							if(SprCache.saveSprInt(context, todaySendNumSPConfigName, 1)){
								isToday = true;
							}
						}
					}
				}
				return isToday;
			}
		}else{
			return false;
		}
	}
}
