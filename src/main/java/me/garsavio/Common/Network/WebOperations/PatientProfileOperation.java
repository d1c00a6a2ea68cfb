/*
 * Loads patient profiles with a GET, either all of them or one by id, and parses the JSON array
 * into PatientProfileInfo objects. The parsing lives in the public static parseString, so it can
 * run on JSON text without a request.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Network.WebOperation;

import org.json.JSONArray;

public final class PatientProfileOperation extends GetOperation {
    /**
     * -1 means no id filter; buildUrlQuery checks for this value.
     */
    private int id;

    public PatientProfileOperation(WebOperation.OperationCallback callback) {
        super(callback);
        this.id = -1;
    }

    public PatientProfileOperation(int id, WebOperation.OperationCallback callback) {
        super(callback);
        this.id = -1;
        this.id = id;
    }

    /**
     * Any exception, including a body that is not an array, returns null instead of a list, while
     * an empty array returns an empty list. optJSONObject passes null to fromJSONObject for any
     * element that is not an object.
     */
    public static ArrayList<PatientProfileInfo> parseString(String data) {
        ArrayList<PatientProfileInfo> result = new ArrayList();
        try {
            JSONArray profiles = new JSONArray(data);
            for (int i = 0; i < profiles.length(); i++) {
                result.add((PatientProfileInfo) new PatientProfileInfo().fromJSONObject(profiles.optJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public final String buildUrlQuery() {
        // For example, id 7 gives /api/patient_profile/?id=7. Passing -1 explicitly behaves the
        // same as giving no id.
        return this.id == -1 ? "/api/patient_profile/" : String.format("/api/patient_profile/?id=%d", new Object[]{Integer.valueOf(this.id)});
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        return new WebOperation.OperationResult(parseString(responseString));
    }
}
