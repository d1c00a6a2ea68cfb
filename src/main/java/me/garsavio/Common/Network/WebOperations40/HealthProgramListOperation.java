/*
 * Fetches the health-program list with a GET and turns the JSON object into a map holding two
 * lists of HealthProgram, under the "recommend" and "subscribed" keys. A missing key yields an
 * empty list, so after a successful parse both entries are present. If parsing throws, the error
 * is logged and the result holds whatever entries were added before the failure, possibly none.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetOperation;
import me.garsavio.Common.Utility.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HealthProgramListOperation extends GetOperation {

    public static final String KEY_RECOMMEND = "recommend";
    public static final String KEY_SUBSCRIBED = "subscribed";

    public HealthProgramListOperation(WebOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/v4/health_program/list/";
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        HashMap hashMap = new HashMap();
        try {
            JSONObject jSONObj = new JSONObject(responseString);
            if (jSONObj.has(KEY_RECOMMEND)) {
                hashMap.put(KEY_RECOMMEND, parseHealthProgram(jSONObj, KEY_RECOMMEND));
            } else {
                hashMap.put(KEY_RECOMMEND, new ArrayList());
            }
            if (jSONObj.has(KEY_SUBSCRIBED)) {
                hashMap.put(KEY_SUBSCRIBED, parseHealthProgram(jSONObj, KEY_SUBSCRIBED));
            } else {
                hashMap.put(KEY_SUBSCRIBED, new ArrayList());
            }
        } catch (Exception e) {
            Logger.debug(e);
        }
        return new WebOperation.OperationResult(hashMap);
    }

    /**
     * Each element of the named array becomes one HealthProgram filled by fromJSONObject;
     * optJSONObject gives null for an element that is not an object, and that null is passed on.
     * getJSONArray throws when the key's value is not an array, which ends the whole parse in the
     * caller's catch.
     */
    private List<HealthProgram> parseHealthProgram(JSONObject jsonObj, String key) throws JSONException {
        JSONArray tmpArr = jsonObj.getJSONArray(key);
        List<HealthProgram> list = new ArrayList<HealthProgram>();
        for (int i = 0; i < tmpArr.length(); i++) {
            HealthProgram healthProgram = new HealthProgram();
            list.add((HealthProgram) healthProgram.fromJSONObject(tmpArr.optJSONObject(i)));
        }
        return list;
    }
}
