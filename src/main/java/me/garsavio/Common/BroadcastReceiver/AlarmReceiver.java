/*
 * Starts a service named by an incoming broadcast: unless the intent carries the one excluded
 * action, onReceive reads a class name from the KEY_NAME extra, resolves it with Class.forName and
 * starts that class as a service.
 */
package me.garsavio.Common.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String KEY_PID = "pid";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "n";

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with this action are ignored entirely; every other action falls through to
        // the service start below.
        if (!"me.garsavio.GarsavioDoctor.LOCAL_HEALTH_PLAN_PUSH".equals(intent.getAction())) {
            String cls;
            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss",
                    Locale.getDefault());
            cls = intent.getExtras().getString(KEY_NAME);
            new StringBuilder().append(dateFormat.format(new Date())).append(": Received broadcast ").append(cls);
            try {
                // The extra names the service class to start
                Intent mIntent = new Intent(context, Class.forName(cls));
                context.startService(mIntent);
            } catch (ClassNotFoundException classNotFoundEsception) {
                // An unknown class name is only logged, so the broadcast ends without starting
                // anything.
                classNotFoundEsception.printStackTrace();
            }
        }
    }
}
