/*
 * Keeps the current list of home-page messages in a process-wide singleton, plus a block list of
 * message ids stored in preferences. updateRemoteNotifications resets the retry count and starts a
 * fetch. The fetch callback then filters out blocked ids through updateNotificationList, and
 * getNotification returns the first remaining entry. Blocking a message records its id and removes
 * the message from the in-memory list. The sender is created lazily, and the callback tears it
 * down once the request ends.
 */
package me.garsavio.Common.Data;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.Common.Data40.HomeMessage;
import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;

public final class HomePageNotificationManager {
    private static final int MAX_BLOCK_NOTIFICATION = 100;
    private static final int MAX_RETRIES = 3;
    private static HomePageNotificationManager sHomePageNotificationManager;
    ArrayList<HomeMessage> mNotificationList;
    /**
     * Counts failed fetches in the current cycle. The callback retries while the count is below 3,
     * and updateRemoteNotifications resets it to 0.
     */
    int mRetries = 0;
    /**
     * Shared with the callback, which destroys it and sets it back to null after success or final
     * failure, so the next fetch builds a fresh sender.
     */
    OperationSender mScheduler = null;

    public static HomePageNotificationManager sharedInstance() {
        if (sHomePageNotificationManager == null) {
            sHomePageNotificationManager = new HomePageNotificationManager();
        }
        return sHomePageNotificationManager;
    }

    /**
     * Ids are kept in a single preference string joined with '|'. A message with an empty local id
     * is ignored entirely and is not removed from the list.
     */
    public final void blockNotification(Context context, HomeMessage homeMessage) {
        if (!TextUtils.isEmpty(homeMessage.getUniqueLocalId())) {
            boolean isExist = false;
            String notificationStr = PreferenceUtil.get(context, "t9", "");
            String[] notificationArray = TextUtils.split(notificationStr, "\\|");
            // With 3 stored ids, the new array has 4 slots and the new id goes last. With 100
            // stored ids, start is 1 and the array keeps 100 slots: ids 1 to 99 shift down and the
            // new id takes slot 99. An empty preference splits to zero ids, giving a one-slot
            // array.
            int start = notificationArray.length >= 100 ? 1 : 0;
            String[] blockNotificationArray = new String[notificationArray.length + 1 - start];
            // once 100 ids are stored, the oldest one is skipped
            for (int i = start; i < notificationArray.length; i++) {
                blockNotificationArray[i - start] = notificationArray[i];
                if (notificationArray[i].equals(homeMessage.getUniqueLocalId())) {
                    isExist = true;
                    break;
                }
            }
            // An id already on the list is not written again; the message is only dropped from
            // memory.
            if (isExist) {
                removeNotification(homeMessage);
                return;
            }
            blockNotificationArray[blockNotificationArray.length - 1] = homeMessage.getUniqueLocalId();
            PreferenceUtil.set(context, "t9", TextUtils.join("|", blockNotificationArray));
            removeNotification(homeMessage);
        }
    }

    protected final void fetchRemoteNotifications(Context context) {
        if (mScheduler == null) {
            mScheduler = new OperationSender(context.getApplicationContext());
        }
        // The query flag is 1 when DeviceInfo reports isChinaTelecom and 0 otherwise.
        String urlStr = "/api/v4/new_msg/?telecom_promotion=" + (DeviceInfo.getInstance(context)
                .isChinaTelecom() ? "1" : "0");
        mScheduler.sendOperation(new HomeMessageOperation(this, urlStr, HomeMessage.class,
                new NotificationFetchCallback(this, context)));
    }

    public final String[] getAllBlockedNotificationId(Context context) {
        String notificationStr = PreferenceUtil.get(context, "t9", "");
        return TextUtils.split(notificationStr, "\\|");
    }

    /**
     * Returns null before any successful fetch, and also when every message was filtered out or
     * removed.
     */
    public final HomeMessage getNotification() {
        if (mNotificationList == null || mNotificationList.size() <= 0) {
            return null;
        }
        return mNotificationList.get(0);
    }

    public final boolean isBlocked(Context context, HomeMessage homeMessage) {
        String[] blockedNotificationArray = getAllBlockedNotificationId(context);
        boolean isExist = false;
        for (String ownBlockedId : blockedNotificationArray) {
            if (ownBlockedId.equals(homeMessage.getUniqueLocalId())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public final void removeNotification(HomeMessage homeMessage) {
        mNotificationList.remove(homeMessage);
    }

    /**
     * Replaces the list instead of merging into it, so each successful fetch discards the previous
     * messages. The list keeps the server's order until the callback sorts it.
     */
    protected final void updateNotificationList(Context context, ArrayList<HomeMessage>
            notificationList) {
        mNotificationList = new ArrayList<HomeMessage>();
        String[] blockedNotificationArray = getAllBlockedNotificationId(context);
        for (HomeMessage notification : notificationList) {
            boolean isExist = false;
            for (String ownBlockedId : blockedNotificationArray) {
                if (ownBlockedId.equals(notification.getUniqueLocalId())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mNotificationList.add(notification);
            }
        }
    }

    public final void updateRemoteNotifications(Context context) {
        mRetries = 0;
        fetchRemoteNotifications(context);
    }
}
