package me.garsavio.Common.Service;

import me.garsavio.Common.BroadcastReceiver.AlarmReceiver;

/**
 * The app's LocalTipPushService: its alarms go to AlarmReceiver under request code 3.
 */
public class LocalTipPushServiceImpl extends LocalTipPushService {

    @Override
    protected int getRequestCode() {
        return 3;
    }

    @Override
    protected Class<?> getAlarmReceiverClass() {
        return AlarmReceiver.class;
    }
}
