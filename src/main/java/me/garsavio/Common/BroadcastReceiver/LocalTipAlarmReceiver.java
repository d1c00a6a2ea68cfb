package me.garsavio.Common.BroadcastReceiver;

import android.content.Context;
import android.content.Intent;

import me.garsavio.Common.Service.LocalTipPushService;

/**
 * The alarm receiver of the local tip reminder: the alarm LocalTipPushService sets for a tip (its
 * tip id in "id", its program id in "pid") shows the tip's notification (sendPush); any other alarm
 * goes on to AlarmReceiver, which leaves the tip alarm to this subclass.
 */
public class LocalTipAlarmReceiver extends AlarmReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocalTipPushService.ACTION_HEALTH_PLAN_PUSH.equals(intent.getAction())) {
            LocalTipPushService.sendPush(context, intent.getIntExtra(KEY_ID, 0), intent.getIntExtra(KEY_PID, 0));
        } else {
            super.onReceive(context, intent);
        }
    }
}
