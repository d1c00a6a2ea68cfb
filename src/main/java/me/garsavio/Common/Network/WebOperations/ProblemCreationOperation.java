/*
 * Posts an existing problem id and a doc type to the problem creation endpoint and parses the
 * reply into the result holder of LegacyProblemCreationOperation. Unlike that class it sends no
 * title or post content, only these two pairs.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProblemCreationOperation extends PostOperation {
    private String problemDocType;
    private String problemId;

    public ProblemCreationOperation(final String problemId, final String problemDocType, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.problemId = problemId;
        this.problemDocType = problemDocType;
    }

    @Override
    public final String buildUrlQuery() {
        return String.format("/api/problem/creation/", new Object[0]);
    }

    @Override
    protected final String[] getPostData() {
        // Both keys are always sent; a null id or doc type leaves only the value slot null.
        String[] postData = new String[4];
        postData[0] = "problem_id";
        postData[1] = this.problemId;
        postData[2] = "doc_type";
        postData[3] = this.problemDocType;
        return postData;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        OperationResult webOpRet;
        try {
            // Title and postContent are not set here, so they keep the holder's empty-string
            // defaults.
            LegacyProblemCreationOperation.ProblemCreationResult problemCreationResult = new LegacyProblemCreationOperation.ProblemCreationResult();
            JSONObject jsonObject = new JSONObject(responseString);
            problemCreationResult.problemId = jsonObject.getString("id");
            problemCreationResult.response = jsonObject.getString("text");
            if (jsonObject.has("info_channel")) {
                JSONObject channelObject = jsonObject.getJSONObject("info_channel");
                // Channel fields are filled only when "info_channel" exists; otherwise the id
                // stays -1 and the name and type stay empty.
                problemCreationResult.channelInfoId = channelObject.getInt("info_channel_id");
                problemCreationResult.channelInfoName = channelObject.getString("info_channel_name");
                problemCreationResult.channelInfoType = channelObject.getString("info_channel_type");
            }
            webOpRet = new OperationResult(problemCreationResult);
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing "id" or "text", or an incomplete channel object, returns null itself
            // rather than a wrapped null.
            webOpRet = null;
        }
        return webOpRet;
    }
}
