/*
 * Keeps a background push thread running for the logged-in user. Both onCreate and onStartCommand
 * read the name stored under "name" in the "autologin" preferences. When the name is non-empty,
 * they post the PushWatchdog runnable on handler after 5 s. The watchdog calls startNewPush
 * whenever the thread field is null or dead, then reposts itself. Each PushTask reports through
 * PushReturnHandler, which calls startNewPush again, so tasks run back to back. The started flag,
 * shared by the lifecycle methods, stops the watchdog from being posted twice by one instance.
 */
package me.garsavio.Common.PushNotification;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.List;

import me.garsavio.Common.user.UserAccount;

@Deprecated
public class PushNotificationService extends Service {
    private static Object obj = new Object();
    private SharedPreferences pref;
    private String username;
    private boolean started = false;

    private SharedPreferences getPreference() {
        if (this.pref == null) {
            this.pref = getSharedPreferences("autologin", Context.MODE_PRIVATE);
        }
        return this.pref;
    }

    private PushTask.PushCallback callback = new PushReturnHandler(this);

    /**
     * Scans at most 100 running services for this class name, under a static lock; an empty list
     * returns false without logging anything.
     */
    public static boolean isServiceRunning(Context cnx) {
        synchronized (obj) {
            ActivityManager manager = (ActivityManager) cnx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> lists = manager.getRunningServices(100);
            if (lists.size() > 0) {
                boolean isRunning = false;
                for (int i = 0; i < lists.size(); ++i) {
                    if (lists.get(i).service.getClassName().equals(PushNotificationService.class.getName())) {
                        isRunning = true;
                        break;
                    }
                }
                PushLogger.getInstance().log("push service isrunning: " + isRunning);
                return isRunning;
            }
        }
        return false;
    }

    /**
     * Holds the most recent push thread, replaced on every startNewPush; PushWatchdog reads it to
     * decide whether another task is needed.
     */
    Thread thread = null;

    final void startNewPush() {
        this.startNewPush(5000);// default 5s sleep
    }

    final void startNewPush(int sleepMS) {
        if(!TextUtils.isEmpty(this.username)) {
            PushLogger.getInstance().log("push start for " + this.username);
            thread = new PushTask(this.username, this.callback).start(sleepMS);
        }
    }

    public static void startServiceInstance(Context context) {
        if (!isServiceRunning(context)) {
            // A new service is started only when none is running and the user has a problem
            // operation today; otherwise the call does nothing.
            if (UserAccount.getUser(context).hasProblemOperationToday()) {
                Intent serviceIntent = new Intent(context, PushNotificationService.class);
                context.startService(serviceIntent);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This handler is set for every thread in the process, not just the push thread. Uncaught
        // exceptions are then logged and passed on to the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        PushLogger.getInstance().log("on create");
        this.username = getPreference().getString("name", "");// TODO: use Constants
        if(!TextUtils.isEmpty(this.username)) {
            // started is set here so that a following onStartCommand does not post the watchdog a
            // second time.
            handler.postDelayed(runnable, 5000);
            PushLogger.getInstance().log("start push in onCreate");
            started = true;
        } else {
            started = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (started) {
            PushLogger.getInstance().log("destroy and restart service");
            // When pushing had begun, one more push thread is launched as the service goes away;
            // the watchdog is not reposted here.
            startNewPush();
        }
        else {
            PushLogger.getInstance().log("destroy and don't restart service");
        }
    }

    Handler handler = new Handler();
    Runnable runnable = new PushWatchdog(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushLogger.getInstance().log("on start command");
        // The name is reread on every start command, so a later login or logout changes which user
        // startNewPush pushes for.
        this.username = getPreference().getString("name", "");

        if (!started) {
            if(!TextUtils.isEmpty(this.username)) {
                started = true;
                PushLogger.getInstance().log("start push in onStartCommand");
                handler.postDelayed(runnable, 5000);
            } else {
                PushLogger.getInstance().log("stop self");
                started = false;
                stopSelf();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again.
        return START_STICKY;
    }
}
