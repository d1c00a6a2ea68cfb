/*
 * Broadcast receiver whose only work is to call NetInfo.getNetInfo with the receiving context on
 * each broadcast it is delivered.
 */
package com.pelbedex.sdk.tool.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetInfo.getNetInfo(context);
    }
}
