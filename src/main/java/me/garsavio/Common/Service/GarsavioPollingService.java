/*
 * Base for services that run one job per due period and schedule their own next run.
 * onStartCommand calls the subclass's doMyJob only when the time stored under KEY_TIME has passed.
 * putAlarm sets an AlarmManager broadcast to getAlarmReceiverClass, tagged with the concrete class
 * name. It stores the fire time, so later starts are gated until then.
 */
package me.garsavio.Common.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import java.util.Random;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * Garsavio Service with alarm Capabilities.
 *
 */
public abstract class GarsavioPollingService extends Service {
    /**
     * Static, so every polling service in the process shares one handler.
     */
    private static Handler handler = new Handler();
    private SharedPreferences mPref = null;

    protected static final String KEY_TIME = "t";

    protected abstract void doMyJob(Intent intent);

    protected SharedPreferences getPref() {
        if (mPref == null) {
            // Each concrete subclass gets its own preferences file named after its class, which
            // keeps KEY_TIME and its counters separate.
            String prefFileName = this.getClass().getName();
            mPref = getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        }
        return mPref;
    }

    protected Handler getHandler() {
        return handler;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        SharedPreferences pref = this.getPref();
        long t = pref.getLong(KEY_TIME, 0);
        // The default of 0 lets the very first start run the job.
        if (t <= System.currentTimeMillis()) {
            this.doMyJob(intent);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract int getRequestCode();
    protected abstract Class<?> getAlarmReceiverClass();

    protected void putAlarm(long seconds) {
        if (this.getResources().getBoolean(R.bool.on_test)) {
            seconds = 60;
        }

        SharedPreferences pref = this.getPref();
        long t = pref.getLong(KEY_TIME, 0);
        // An alarm whose stored time is still ahead is kept, and a second call made before it
        // fires is ignored.
        if (t <= System.currentTimeMillis()) {
            Intent intent = new Intent(this, this.getAlarmReceiverClass());
            intent.putExtra("n", this.getClass().getName());

            int requestCode = this.getRequestCode();
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, 0);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            long baseTime = System.currentTimeMillis();
            Random random = new Random(baseTime);
            // Adds 0 to 4999 ms of jitter: seconds 3600 at base time T gives a fire time between
            // T+3600000 and T+3604999.
            long expiredTime = baseTime + seconds * 1000 + (long)random.nextInt(5 * 1000);
            alarm.set(AlarmManager.RTC_WAKEUP, expiredTime, pendingIntent);

            pref.edit().putLong(KEY_TIME, expiredTime).commit();
        }
    }
}
