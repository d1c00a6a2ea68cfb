package me.garsavio.Common.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.service.ServiceLauncher;

/**
 * Starts the background services at app start and after the device boots: the health-plan tips
 * always (they have their own switch), the reply polling and push when a user is logged in.
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

    public static void startServices(Context context) {
        ServiceLauncher.startService(context, "local_tip");
        if (UserAccount.getUser(context).isLoggedIn()) {
            ServiceLauncher.startService(context, "replies_pull");
            ServiceLauncher.startService(context, "replies_push");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            startServices(context.getApplicationContext());
        }
    }
}
