/*
 * Keeps a process-wide set of keys flagged for reload. setRefresh marks a key, and isRefresh
 * reports the mark and clears it, so each mark is used up by the first check that sees it.
 */
package me.garsavio.Common.Utility;

import java.util.HashSet;
import java.util.Set;

public final class RefreshService {

    public static enum Key {
        HEALTH_PROGRAM_LIST,
    	HEALTH_PROGRAM_TIP,
        PATIENT_PROFILE_LIST,

        COMMENT_NICKNAME,

        USER_CENTER
    }

    private static final Set<Key> mRefreshMap = new HashSet<Key>();

    /**
     * Example: after setRefresh(USER_CENTER), the first isRefresh(USER_CENTER) gives true and a
     * second gives false. Marking twice before a check still yields only one true.
     */
    public static boolean isRefresh(Key key) {
        boolean needRefresh = RefreshService.mRefreshMap.contains(key);
        if (needRefresh) {
            RefreshService.mRefreshMap.remove(key);
        }
        return needRefresh;
    }

    public static void setRefresh(Key key) {
        RefreshService.mRefreshMap.add(key);
    }
}
