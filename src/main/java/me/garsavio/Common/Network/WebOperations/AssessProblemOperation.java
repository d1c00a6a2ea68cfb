/*
 * Submits a rating of a problem, made of a star count, a remark and a blacklist flag, and parses
 * the reply into a ProblemSummary whose title is URL-decoded. The constructor stores the values,
 * getPostData turns them into key/value pairs and parseResponseString handles the reply.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.net.URLDecoder;

import me.garsavio.Common.Data.ProblemSummary;
import me.garsavio.Common.Network.WebOperation;

import org.json.JSONException;
import org.json.JSONObject;

public final class AssessProblemOperation extends PostOperation {
    private String problemId;
    private String remark;
    private int star;
    private boolean mAddToBlacklist = false;

    public AssessProblemOperation(final String problemId, final int star, final String remark, boolean addToBlacklist, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.problemId = problemId;
        this.star = star;
        this.remark = remark;
        this.mAddToBlacklist = addToBlacklist;
    }

    @Override
    public final String buildUrlQuery() {
        return String.format("/api/problem/%s/assess/", this.problemId);
    }

    @Override
    protected final String[] getPostData() {
        // Four key/value pairs in alternating slots, with each key at an even index and its value
        // at the odd index after it.
        String[] postData = new String[8];
        postData[0] = "blacklist";
        postData[1] = this.mAddToBlacklist ? "1" : "0";
        postData[2] = "star";
        postData[3] = String.format("%d", Integer.valueOf(this.star));
        postData[4] = "remark";
        // Formatting with %s turns a null remark into the text "null" rather than leaving the slot
        // null.
        postData[5] = String.format("%s", this.remark);
        postData[6] = "crypt";
        // The crypt flag is fixed at "1" for every request.
        postData[7] = "1";
        return postData;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        OperationResult webOpRet;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            ProblemSummary problemSummary = new ProblemSummary().fromJSONObject(jsonObject);
            // The title is decoded twice, so a doubly encoded "%2520" becomes "%20" after the
            // first pass and a space after the second.
            problemSummary.setProblemTitle(URLDecoder.decode(URLDecoder.decode(problemSummary.getProblemTitle())));
            webOpRet = new OperationResult(problemSummary);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error returns null itself rather than a OperationResult.
            webOpRet = null;
        }
        return webOpRet;
    }
}
