/*
 * Fetches the detail of one problem with a GET, decodes the body twice and parses it into a
 * ProblemDetail. The result holds null when the decoded text is not valid JSON.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.net.URLDecoder;

import me.garsavio.Common.Data.ProblemDetail;
import me.garsavio.Common.Network.WebOperation;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProblemDetailOperation extends GetOperation {
    private String problemId;

    public ProblemDetailOperation(String id, WebOperation.OperationCallback callback) {
        super(callback);
        this.problemId = id;
    }

    @Override
    public final String buildUrlQuery() {
        // Every request sends the fixed values last=-1, limit=120 and crypt=1, and problemId is
        // inserted without encoding.
        return String.format("/api/problem/%s/detail/?last=-1&limit=120&crypt=1", new Object[]{this.problemId});
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        ProblemDetail detail = null;
        try {
            // the response body is URL-encoded twice
            JSONObject resultJson = new JSONObject(URLDecoder.decode(URLDecoder.decode(responseString)));
            detail = (ProblemDetail) new ProblemDetail().fromJSONObject(resultJson);
        } catch (JSONException e) {
        }
        return new WebOperation.OperationResult(detail);
    }
}
