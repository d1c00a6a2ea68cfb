/*
 * Polls the server for new replies to the user's problems, on a schedule from
 * GarsavioPollingService. doMyJob sends a ProblemReplyPushOperation carrying the last stored pull
 * timestamp. RepliesPullCallback then updates that timestamp, the failure counter kept here and
 * the next alarm, and posts the reply notification.
 */
package me.garsavio.Common.Service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.DataManager.NewReplyTracker;
import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Network.WebOperations.ProblemReplyPushOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Module.ModuleAnnotation;

/**
 * RepliesPullService is a PollingService which pulls new replies on intervals.
 *
 */
@ModuleAnnotation(id = "replies_pull")
public abstract class RepliesPullService extends GarsavioPollingService {
    private static final String FAILED_TIMES = "failed";
    public final static int REPLY_NOTIFICATION_ID = 49838139;
    
    private static final int MAX_FAILED_TIME = 3;
    private static final long NORMAL_INTERVAL = 60 * 60; // one hour
    private static final long ERROR_INTERVAL = 60 * 5; // five minutes
    private static final long GIVEUP_INTERVAL = 60 * 60;

    private OperationSender mScheduler = null;

    @Override
    protected void doMyJob(Intent intent) {
        String username = UserAccount.getUser(this.getApplicationContext()).getUsername();
        // With no logged-in user no request is sent, and the service checks again in an hour.
        if (TextUtils.isEmpty(username)) {
            this.putAlarm(GIVEUP_INTERVAL);
        }
        else {
            String lastPullTime = NewReplyTracker.getInstance(this).getTimeStamp();

            RepliesPullCallback cb = new RepliesPullCallback(this);
            ProblemReplyPushOperation operation = new ProblemReplyPushOperation(username, lastPullTime, cb);

            this.getScheduler().sendOperation(operation);
        }
    }

    /**
     * Stored in this class's own preferences file, so the count survives restarts of the service.
     */
    final int getFailedTimes() {
        return this.getPref().getInt(FAILED_TIMES, 0);
    }

    final void setFailedTimes(int times) {
        this.getPref().edit().putInt(FAILED_TIMES, times).commit();
    }

    /**
     * Created lazily on the first pull and released in onDestroy.
     */
    private OperationSender getScheduler() {
        if (mScheduler == null) {
            mScheduler = new OperationSender(this);
        }

        return mScheduler;
    }

    /**
     * Shows a notification that opens the problem history route, titled from push_new_reply with
     * an empty message. It always uses REPLY_NOTIFICATION_ID, so a later one replaces it.
     */
    public static void postNewReplyNotification(Context cnx, int problemId, int newProblemCount, String notificationMsg) {
        Intent i = ActivityRouter.getIntentFromURL(cnx.getApplicationContext(), "garsavio://problem/history/");
        String title = cnx.getString(R.string.push_new_reply);
        ActivityUiUtils.displayNotification(cnx, REPLY_NOTIFICATION_ID, i, title, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mScheduler != null)
            mScheduler.destroy();
    }

    /**
     * 问题编号
     */
    public void postNewReplyNotification(int problemId, int newProblemCount) {
        // Uses this service as the context and passes the push_new_reply string as the message.
        this.postNewReplyNotification(this, problemId, newProblemCount, this.getString(R.string.push_new_reply));
    }

}
