/*
 * Fetches the recommended apps for Android with a GET and parses the JSON array into RecommendApp
 * objects. The result never holds null, because any failure produces an empty list.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garsavio.Common.Data40.UserCenter.RecommendApp;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

import org.json.JSONArray;

public final class RecommendAppsOperation extends GetOperation {
    public RecommendAppsOperation(WebOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/recommend_apps/android";
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        WebOperation.OperationResult operationResult;
        try {
            List<RecommendApp> resultSet = new ArrayList();
            JSONArray resultJson = new JSONArray(responseString);
            for (int i = 0; i < resultJson.length(); i++) {
                resultSet.add((RecommendApp) new RecommendApp().fromJSONObject(resultJson.getJSONObject(i)));
            }
            operationResult = new WebOperation.OperationResult(resultSet);
        } catch (Exception e) {
            Logger.debug(e);
            // Catches Exception rather than only JSONException, so a failure inside fromJSONObject
            // or a cast also ends in the empty list. Collections.emptyList() is immutable, so
            // callers cannot add to it.
            operationResult = new WebOperation.OperationResult(Collections.emptyList());
        }
        return operationResult;
    }
}
