/*
 * Fetches a page of problems similar to a given problem and query via GET, returning an ArrayList
 * of SmartSearchProblem. startNum and count are passed straight through as the paging window.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.annotation.SuppressLint;
import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SimilarProblemOperation extends GetOperation {

    private String problemId;
    private int startNum;
    private int count;
    private String query;

    public SimilarProblemOperation(String problemId, String query, int startNum, int count, WebOperation.OperationCallback callback) {
        super(callback);
        this.query = query;
        this.problemId = problemId;
        this.startNum = startNum;
        this.count = count;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final String buildUrlQuery() {
        // Only the query is URL-encoded; appending "" turns a null query into the text "null"
        // before encoding, while problemId is inserted as is.
        return String.format("/api/v4/similar_problem/?query=%s&problem_id=%s&start_num=%d&count=%d", URLEncoder.encode(this.query + ""), this.problemId, this.startNum, this.count);
    }

    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        ArrayList list = new ArrayList();
        JSONArray jsonArray = null;
        try {
            // If the body is not a JSON array, the error is printed, jsonArray stays null, and an
            // empty list is returned.
            jsonArray = new JSONArray(responseString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int i = 0;
        while (jsonArray != null && i < jsonArray.length()) {
            // An element that is not an object yields null here, and that null is still handed to
            // fromJSONObject.
            JSONObject problemObject = jsonArray.optJSONObject(i);
            SmartSearchProblem searchResult = new SmartSearchProblem();
            searchResult.fromJSONObject(problemObject);
            list.add(searchResult);
            i++;
        }
        return new WebOperation.OperationResult(list);
    }
}
