/*
 * Fetches a page of the user's problems with a GET and parses the JSON array into ProblemSummary
 * objects whose titles are decoded. The result is never null: after a parse error, the list keeps
 * the summaries read before the failure, or is empty.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.net.URLDecoder;
import java.util.LinkedList;

import me.garsavio.Common.Data.ProblemSummary;
import me.garsavio.Common.Network.WebOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProblemListOperation extends GetOperation {
    private int limite;
    private int startNum;

    public ProblemListOperation(int startNum, int limite, WebOperation.OperationCallback callback) {
        super(callback);
        this.startNum = startNum;
        this.limite = limite;
    }

    @Override
    public final String buildUrlQuery()  {
        // For example, startNum 0 and limite 20 give /api/problem/?start_num=0&limit=20.
        return String.format("/api/problem/?start_num=%d&limit=%d", new Object[]{Integer.valueOf(this.startNum), Integer.valueOf(this.limite)});
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        LinkedList result = new LinkedList();
        try {
            JSONArray jsonResult = new JSONArray(responseString);
            int count = jsonResult.length();
            // An element that is not an object throws out of the loop, but the summaries already
            // added are still returned.
            for (int i = 0; i < count; i++) {
                ProblemSummary summary = (ProblemSummary) new ProblemSummary().fromJSONObject(jsonResult.getJSONObject(i));
                // A title that fails to decode, including a null title, is kept as it was and the
                // summary is still added.
                try {
                    // titles arrive URL-encoded twice
                    summary.setProblemTitle(URLDecoder.decode(URLDecoder.decode(summary.getProblemTitle())));
                } catch (Exception e) {
                }
                if (summary != null) {
                    result.add(summary);
                }
            }
        } catch (JSONException e2) {
        }
        return new WebOperation.OperationResult(result);
    }
}
