package me.garsavio.Common.Service;

import me.garsavio.Common.BroadcastReceiver.LocalTipAlarmReceiver;

/**
 * The app's LocalTipPushService: its alarms go to LocalTipAlarmReceiver under request code 3.
 */
public class LocalTipPushServiceImpl extends LocalTipPushService {

    @Override
    protected int getRequestCode() {
        return 3;
    }

    @Override
    protected Class<?> getAlarmReceiverClass() {
        return LocalTipAlarmReceiver.class;
    }
}
