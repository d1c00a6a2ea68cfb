package me.garsavio.Common.PushNotification;

import me.garsavio.Common.Utility.Logger;

/**
 * The push services' trace, written to the debug log.
 */
public class PushLogger {

    private static final PushLogger sInstance = new PushLogger();

    public static PushLogger getInstance() {
        return sInstance;
    }

    public void log(String msg) {
        Logger.debug("push: " + msg);
    }
}
