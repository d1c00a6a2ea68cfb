/*
 * Posts a patient profile's id, name, birthday, sex and a tag derived from the type, then fills a
 * PatientProfileInfo from the reply. An id of -1 sends null in both slots of the first pair.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Network.WebOperation;

import org.json.JSONException;
import org.json.JSONObject;

public final class PatientProfileOperation2 extends PostOperation {
    private String birthday;
    private int id;
    private String name;
    private String sex;
    private int type;

    public PatientProfileOperation2(final int id, final String name, final String birthday, final String sex, final int type, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.id = id;
        this.name = name;
        this.birthday = birthday;
        this.type = type;
        this.sex = sex;
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/patient_profile/";
    }

    @Override
    protected final String[] getPostData() {
        // With id -1 both the key and the value of the first pair are null; any other id, such as
        // 12, gives "id" and "12".
        String idKey = this.id != -1 ? "id" : null;
        String idValue = this.id != -1 ? String.valueOf(this.id) : null;
        String[] postData = new String[10];
        postData[0] = idKey;
        postData[1] = idValue;
        postData[2] = "name";
        postData[3] = this.name;
        postData[4] = "birthday";
        postData[5] = this.birthday;
        postData[6] = "sex";
        postData[7] = this.sex;
        postData[8] = "tag";
        // Type 3 maps to "yuer_child"; every other type, 0 or 4 alike, maps to "yuer_parent".
        postData[9] = this.type == 3 ? "yuer_child" : "yuer_parent";
        return postData;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        PatientProfileInfo patientProfileInfo = new PatientProfileInfo();
        OperationResult webOpRet;
        try {
            patientProfileInfo.fromJSONObject(new JSONObject(responseString));
            webOpRet = new OperationResult(patientProfileInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error still wraps the same instance, so the callback gets a
            // PatientProfileInfo in every case, possibly without the reply's data.
            webOpRet = new OperationResult(patientProfileInfo);
        }
        return webOpRet;
    }
}
