package me.garsavio.Common.Service;

import me.garsavio.Common.BroadcastReceiver.AlarmReceiver;

/**
 * The app's RepliesPullService: its alarms go to AlarmReceiver under request code 1.
 */
public class RepliesPullServiceImpl extends RepliesPullService {

    @Override
    protected int getRequestCode() {
        return 1;
    }

    @Override
    protected Class<?> getAlarmReceiverClass() {
        return AlarmReceiver.class;
    }
}
