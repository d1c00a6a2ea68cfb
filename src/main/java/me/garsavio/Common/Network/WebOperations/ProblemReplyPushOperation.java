/*
 * Polls with a GET for new replies to a user's problems after a given time. It returns the time
 * string from the reply and a list of problem id and content id pairs. A result object is returned
 * even when parsing fails partway.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.Common.DataManager.NewReplyTracker;
import me.garsavio.Common.Network.WebOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProblemReplyPushOperation extends GetOperation {
    private String timeStamp;
    private String userid;

    /**
     * The list is created here, so it is never null, even when the reply fails to parse.
     */
    public static final class ProblemReplyResult {
        public ArrayList<NewReplyTracker.ReplyEntry> problemList;
        public String time;

        public ProblemReplyResult() {
            this.problemList = new ArrayList();
        }
    }

    public ProblemReplyPushOperation(String userid, String timeStamp, WebOperation.OperationCallback callback) {
        super(callback);
        this.userid = userid;
        this.timeStamp = timeStamp;
    }

    @Override
    public final String buildUrlQuery() {
        // Only the time stamp is URL-encoded, so a space in it becomes +; the username is inserted
        // as given.
        return String.format("/api/alert/android_push/problem_reply/?username=%s&last_time=%s", new Object[]{this.userid, URLEncoder.encode(this.timeStamp)});
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        ProblemReplyResult operationResult = new ProblemReplyResult();
        try {
            // On a JSONException the result keeps whatever was read so far. If the body fails
            // before the time key, time stays null; if it fails after, time is set and the list is
            // empty or partial.
            JSONObject rootObj = new JSONObject(responseString);
            operationResult.time = rootObj.getString("time");
            JSONArray replies = rootObj.getJSONArray("replies");
            if (replies != null) {
                for (int i = 0; i < replies.length(); i++) {
                    JSONObject item = replies.getJSONObject(i);
                    NewReplyTracker.ReplyEntry reply = new NewReplyTracker.ReplyEntry();
                    // Both ids must be integers. One bad entry stops the loop, and the entries
                    // already added are kept.
                    reply.problemId = item.getInt("problem_id");
                    reply.contentId = item.getInt("content_id");
                    operationResult.problemList.add(reply);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new WebOperation.OperationResult(operationResult);
    }
}
