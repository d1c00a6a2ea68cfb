/*
 * Parses one batch of posts from JSON. Each kept post is tagged with a code derived from the batch
 * type, and the batch records whether a content item of type 309 appeared, which hasReqAssess
 * reports.
 */
package me.garsavio.Common.Data;

import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProblemBatch {
    private Date createdTime;
    private String fastAnswerInfo;
    private String postBatchId;
    private LinkedList<RemoteProblemPost> postList;
    private boolean reqAssess;

    public ProblemBatch() {
        this.reqAssess = false;
    }

    public final ProblemBatch fromJSON(JSONObject json) {
        try {
            // A missing created_time_ms gives 0, which is the epoch.
            this.createdTime = new Date(json.optLong("created_time_ms"));
            this.postBatchId = json.optString("id");
            this.fastAnswerInfo = json.optString("fast_answer_info");
            this.postList = new LinkedList<RemoteProblemPost>();
            String type = json.optString("type");
            // Type "p" maps to 49, "d" maps to 67, and anything else, including a missing type,
            // maps to 119.
            int userType = type.equals("p") ? 49 : type.equals("d") ? 67 : 119;
            String contentArray = json.optString("content");
            // "content" holds the array as a JSON string, not as a nested array. A missing or
            // malformed value makes this throw, and the method then returns null, with the fields
            // set above already changed.
            JSONArray contentJsonArray = new JSONArray(contentArray);
            for (int i = 0; i < contentJsonArray.length(); i++) {
                JSONObject contentJson = contentJsonArray.optJSONObject(i);
                RemoteProblemPost thePost = new RemoteProblemPost();
                thePost.fromJSONObject(contentJson);
                // Items of content type 309 only set the flag, and items of type 310 are dropped;
                // neither kind is added to the list. The flag is not cleared here, so once it is
                // true it stays true for this object.
                if (thePost.getContentType() == 309) {
                    this.reqAssess = true;
                } else if (thePost.getContentType() != 310) {
                    thePost.setUserType(userType);
                    this.postList.add(thePost);
                }
            }
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Date getCreatedTime() {
        return this.createdTime;
    }

    public final String getFastAnswerInfo() {
        return this.fastAnswerInfo;
    }

    public final String getPostBatchId() {
        return this.postBatchId;
    }

    public final LinkedList<RemoteProblemPost> getPostList() {
        return this.postList;
    }

    public final boolean hasReqAssess() {
        return this.reqAssess;
    }
}
