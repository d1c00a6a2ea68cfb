/*
 * Fetches the health-program push message list with a GET and turns each element of the top-level
 * JSON array into a LocalHealthProgram.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.Common.Data40.MediaCenter.LocalHealthProgram;
import me.garsavio.Common.Network.WebOperations.GetOperation;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

import org.json.JSONArray;

public final class HealthProgramPushMessagesOperation extends GetOperation {
    public HealthProgramPushMessagesOperation(OperationCallback callback) {
        super(callback);
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/v4/health_program/push_messages/";
    }

    @Override
    public final G7HttpMethod getMethod() {
        return G7HttpMethod.GET;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String result) {
        List<LocalHealthProgram> list = new ArrayList();
        try {
            // An exception at any element stops the loop but keeps the programs already parsed.
            // The result list may therefore be partial or empty, but is never null.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                LocalHealthProgram program = new LocalHealthProgram();
                list.add((LocalHealthProgram) program.fromJSONObject(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new OperationResult(list);
    }
}
