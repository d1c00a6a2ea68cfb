/*
 * Sends a usage statistics string to the server as a usage stat operation tagged with this
 * device's id. The caller's callback, which may be null, is wrapped so results reach it only when
 * one was given.
 */
package me.garsavio.Common.Utility;

import android.content.Context;

import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.UsageStatOperation;

/**
 * Upload the usage statistics to server.
 *
 */
public final class UsageUploader {

	public static void uploadUsageInfo(Context context, String usageInfo) {
		uploadUsageInfo(context, usageInfo, null);
	}

	public static void uploadUsageInfo(Context context, String usageInfo, WebOperation.OperationCallback operationListener) {

		OperationSender sender = new OperationSender(context);
		String deviceId = DeviceInfo.getInstance(context).getDeviceId();
		
		// The wrapper lets the one-argument overload pass null without a null check here.
		UsageStatOperation operation = new UsageStatOperation(deviceId, usageInfo, new DelegatingOperationListener(operationListener));
		
		sender.sendOperation(operation);		
	}
}
