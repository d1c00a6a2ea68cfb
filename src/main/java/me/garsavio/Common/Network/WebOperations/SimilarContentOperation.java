/*
 * Fetches content related to one problem with a GET request and fills a RelatedInfo from the
 * reply.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Data.RelatedInfo;
import me.garsavio.Common.Network.WebOperation;

import org.json.JSONException;
import org.json.JSONObject;

public final class SimilarContentOperation extends GetOperation {
    private String problemId;

    public SimilarContentOperation(final String problemId, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.problemId = problemId;
    }

    @Override
    public final String buildUrlQuery() {
        // The problem id is inserted as given into the query string, so "42" gives
        // "?problem_id=42".
        return String.format("/api/similar_content/?problem_id=%s", this.problemId);
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        RelatedInfo relatedInfo = new RelatedInfo();
        OperationResult webOpRet = null;
        // A JSON error returns null itself, not a OperationResult wrapping null as most siblings do.
        try {
            // The value returned by fromJSONObject is ignored; the locally created instance is
            // what gets wrapped.
            relatedInfo.fromJSONObject(new JSONObject(responseString));
        } catch (JSONException e) {
            return webOpRet;
        }
        webOpRet = new OperationResult(relatedInfo);
        return webOpRet;
    }
}
