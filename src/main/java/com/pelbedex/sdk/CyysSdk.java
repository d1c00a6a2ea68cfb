package com.pelbedex.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.pelbedex.sdk.base.BaseSdk;
import com.pelbedex.sdk.base.cache.BitmapCache;
import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.sys.BaseActivity;
import com.pelbedex.sdk.base.sys.BaseService;
import com.pelbedex.sdk.base.tool.ClassTools;
import com.pelbedex.sdk.tool.device.DeviceUtil;
import com.pelbedex.sdk.tool.device.LocationUtil;
import com.pelbedex.sdk.tool.device.NetInfo;
import com.pelbedex.sdk.tool.ResourcesUtil;
import com.pelbedex.sdk.tool.Util;

/**
 * Static entry point for the SDK's shared setup; every method here writes process-wide state that
 * later calls rely on.
 */
public class CyysSdk {
	/**
	 * if the canLocation is true, then need user add permission to AndroidMainifest.xml which will help the sdk can get location
	 * 
	 * permissions as follows:
	 * <uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION"/>
	 * <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION"/>
	 * 
	 * @param context the package's context
	 * @param canLocation true if can get location by gps or network
	 */
	public static final void initSdkConfig(Context context, boolean canLocation) {
		// Fail fast here, before any of the setup steps below run with a null context.
		if (context == null) {
			throw new NullPointerException("context can't be null pointer");
		}
		// get web view user agent
		DeviceUtil.getSystemWebUa(context);
		// reset config
		Config.reset();
		// the ad server the app names in its resources, unless one was set before
		if (TextUtils.isEmpty(Config.serverHost) && Util.getResourcesId(context, "string", "hqsb_server_host") != 0) {
			Config.serverHost = ResourcesUtil.getString(context, "hqsb_server_host");
		}
		// get network information
		NetInfo.getNetInfo(context);
		// clear Bitmap Cache
		BitmapCache.clearUnusedBitmap();
		// Record the choice before requesting updates, so the flag is set even when canLocation is
		// false and no request is made.
		BaseSdk.setCanLocation(canLocation);
		if (canLocation) {
			LocationUtil.reguestUpdate(context);
		}
	}
	
	/**
	 * The context is not checked for null here, unlike in initSdkConfig.
	 */
	public static final void releaseSdkConfig(Context context) {
		LocationUtil.removeUpdate(context);
		Config.reset();
	}
	
	/**
	 * if the channelId add to your game and app, please set channelId
	 * you can set a fake value for test
	 * @param channelId the channel id of your game and app
	 */
	public static final void setChannelId(String channelId) {
		BaseSdk.setChannelId(channelId);
	}
	
	/**
	 * use another activity class, only taken if it is a subclass of BaseActivity
	 * @param newActivityClass the activity class to use
	 */
	public static final void setNewBaseActivityClassName(Class<?> newActivityClass) {
		// A class that is not a BaseActivity subclass is ignored silently and the earlier value
		// stays in effect.
		if (ClassTools.isClassBeSubClassOfClazz(newActivityClass, BaseActivity.class)) {
			Config.newActivityClass = newActivityClass;
		}
	}
	
	/**
	 * use another service class, only taken if it is a subclass of BaseService
	 * @param newServiceClass the service class to use
	 */
	public static final void setNewBaseServiceClassName(Class<?> newServiceClass) {
		// A class that is not a BaseService subclass is ignored silently and the earlier value
		// stays in effect.
		if (ClassTools.isClassBeSubClassOfClazz(newServiceClass, BaseService.class)) {
			Config.newServiceClass = newServiceClass;
		}
	}
	
	/**
	 * update the location to sdk
	 * @param latitude the latitude to update
	 * @param longitude the longitude to update
	 */
	public static final void updateLocation(double latitude, double longitude) {
		// Longitude goes first in this call; keep the order in step with
		// LocationUtil.updateLocationInfo's parameters.
		LocationUtil.updateLocationInfo(longitude, latitude);
	}
}
