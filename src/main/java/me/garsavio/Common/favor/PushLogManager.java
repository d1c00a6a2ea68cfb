/*
 * Reports a received push. logPush records a PushReceived analytics event on the first attempt and
 * posts type and source to the push statistics endpoint. The shared instance lazily builds a
 * handler and an operation sender from the application context. Each request carries a
 * LogRetryCallback that is given this manager, the attempt count and the original arguments.
 */
package me.garsavio.Common.favor;

import android.content.Context;

import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.handler.ContextHandler;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public final class PushLogManager {
    protected static final int MAX_FAILED_TIMES = 3;
    protected static PushLogManager sPushLogManager = null;
    protected ContextHandler mSafeHandler = null;
    protected OperationSender mScheduler = null;

    /**
     * Built from the application context only, so the process-wide instance keeps no Activity
     * alive; the first caller's context is the one used.
     */
    protected final ContextHandler getHandler(Context context) {
        if (this.mSafeHandler == null)
            this.mSafeHandler = new ContextHandler(context.getApplicationContext());
        return this.mSafeHandler;
    }

    protected final OperationSender getScheduler(Context context) {
        if (this.mScheduler == null)
            this.mScheduler = new OperationSender(context.getApplicationContext());
        return this.mScheduler;
    }

    protected static PushLogManager sharedInstance() {
        if (sPushLogManager == null) {
            sPushLogManager = new PushLogManager();
        }
        return sPushLogManager;
    }

    public static void logPush(String pushType, String source, Context context) {
        // Public entry point, which always starts at attempt 0.
        sharedInstance().logPush(pushType, source, 0, context);
    }

    protected final void logPush(String pushType, String source, int times, Context context) {

        // The analytics event is logged once, on the first attempt, before the request, so it is
        // recorded whatever the post's outcome.
        if (times == 0)
            Logger.logFlurry("PushReceived", "type", pushType, "source", source);

        // Alternating key and value entries: type, then source.
        String [] args = new String[]{
                "type",
                pushType,
                "source",
                source
        };

        new JsonWebOperation("/api/v4/push_stat", null, args, G7HttpMethod.POST,
                new LogRetryCallback(this, times, context, pushType, source)).sendOperation(getScheduler(context));
    }
}
