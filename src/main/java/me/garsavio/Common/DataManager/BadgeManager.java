/*
 * Keeps one in-memory BadgeData for the process and tells local listeners when badges change.
 * getInstance creates the singleton on the first call and keeps that first Context, which
 * updateBadge later uses to reach LocalBroadcastManager.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import me.garsavio.Common.Data40.BadgeData;
import me.garsavio.Common.Network.OperationSender;

public final class BadgeManager {

    private Context context;

    private BadgeData mBadgeData;

    private static BadgeManager manager = null;

    private static OperationSender scheduler = null;

    public BadgeManager(Context context) {
        mBadgeData = new BadgeData();
        this.context = context;
    }

    public static BadgeManager getInstance(Context context) {
        if (manager == null)
            manager = new BadgeManager(context);
        return manager;
    }

    private OperationSender getScheduler() {
        if (scheduler == null) {
            scheduler = new OperationSender(context);
        }
        return scheduler;
    }

    /**
     * Replaces the snapshot with a new empty BadgeData instead of changing it, so an object handed
     * out earlier by getBadgeData keeps its old values.
     */
    public final void clear() {
        mBadgeData = new BadgeData();
    }

    public final BadgeData getBadgeData() {
        return mBadgeData;
    }

    public final void requestBadgeData() {}

    /**
     * Sends a broadcast that carries only the action "badges" and no extras; LocalBroadcastManager
     * delivers it only to receivers registered inside this app.
     */
    public final void updateBadge() {
        Intent intent = new Intent();
        intent.setAction("badges");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
