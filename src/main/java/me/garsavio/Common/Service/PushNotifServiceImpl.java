package me.garsavio.Common.Service;

import me.garsavio.Common.BroadcastReceiver.AlarmReceiver;

/**
 * The app's PushNotifService: its alarms go to AlarmReceiver under request code 2.
 */
public class PushNotifServiceImpl extends PushNotifService {

    @Override
    protected int getRequestCode() {
        return 2;
    }

    @Override
    protected Class<?> getAlarmReceiverClass() {
        return AlarmReceiver.class;
    }
}
