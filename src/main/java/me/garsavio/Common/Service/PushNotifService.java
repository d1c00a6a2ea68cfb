/*
 * On each due start, this polling service runs one PushTask for the user name stored in the login
 * preferences. Its PushNotifCallback then sets the next alarm, so each push round is separated by
 * an alarm rather than by a long-lived thread.
 */
package me.garsavio.Common.Service;

import android.content.Intent;
import android.text.TextUtils;

import me.garsavio.Common.PushNotification.PushTask;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Module.ModuleAnnotation;

/**
 * PollingService with push capabilities.
 */
@ModuleAnnotation(id = "replies_push")
public abstract class PushNotifService extends GarsavioPollingService {
    protected String mUsername;
    private PushTask.PushCallback callback = new PushNotifCallback(this);

    @Override
    protected void doMyJob(Intent intent) {
        // With no stored name no task starts, so no callback runs and no further alarm is set from
        // here.
        if(!TextUtils.isEmpty(this.mUsername)) {
            new PushTask(this.mUsername, callback).start(5000);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The name is read from "autologin", where UserAccount writes it, before super runs doMyJob.
        this.mUsername = this.getSharedPreferences(UserAccount.PREF_NAME, MODE_PRIVATE)
                .getString(UserAccount.NAME_KEY, "");
        super.onStartCommand(intent, flags, startId);

        return START_STICKY;
    }
}
