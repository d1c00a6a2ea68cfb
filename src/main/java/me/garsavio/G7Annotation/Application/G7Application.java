package me.garsavio.G7Annotation.Application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;

import me.garsavio.G7Annotation.Annotations.ActionReceiver;
import me.garsavio.G7Annotation.Utils.BroadcastUtils;

/**
 * Application whose @ActionReceiver methods receive local broadcasts for its whole life. The main
 * activity's "g7_user_launch" broadcast calls onUserLaunchApp once per launch.
 */
public class G7Application extends Application {
    private BroadcastReceiver mBroadcastReceiver = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Pair<BroadcastReceiver, IntentFilter> pair = BroadcastUtils.createReceiver(this, this);
        if (pair != null) {
            mBroadcastReceiver = pair.first;
            LocalBroadcastManager.getInstance(this).registerReceiver(pair.first, pair.second);
        }
    }

    @Override
    public void onTerminate() {
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onTerminate();
    }

    /**
     * Called when the user launches the app, i.e. the launcher activity is created.
     */
    @ActionReceiver(action = "g7_user_launch")
    protected void onUserLaunchApp(Context context, Intent intent) {
    }
}
