/*
 * Sends a symptom self-check as a GET whose query string carries gender, age, comma-separated
 * symptom ids and a readable content text, then parses the reply into a SymptomCheckResult. The
 * symptom list is copied into a new list at construction, so adding to or removing from the
 * caller's list later does not change the request.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.garsavio.Common.Data40.Knowledge.SymptomCheckResult;
import me.garsavio.Common.Db.DbDataType;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetOperation;

import org.json.JSONObject;

public final class SelfCheckOperation extends GetOperation {

    private ArrayList<DbDataType.Symptom> mSymptomList = new ArrayList<DbDataType.Symptom>();
    private int mAge;
    private int mGender;

    public SelfCheckOperation(List<DbDataType.Symptom> symptoms, int age, int gender, WebOperation.OperationCallback callback) {
        super(callback);
        this.mAge = age;
        this.mGender = gender;
        this.mSymptomList.addAll(symptoms);
    }

    @Override
    public final String buildUrlQuery() {
        StringBuilder symptomId = new StringBuilder();
        StringBuilder symptomName = new StringBuilder();
        // One of two fixed labels begins the content text: the first when mGender is 2, the second
        // for any other value.
        String s = "\u5973";
        if (mGender != 2) {
            s = "\u7537";
        }
        symptomName.append(s).append(",");
        // A negative age leaves the age part out of the text, though the raw value is still sent
        // in the age parameter.
        if (this.mAge >= 0) {
            symptomName.append(this.mAge).append("\u5c81,");
        }
        int i = 0;
        while (true) {
            if (i >= this.mSymptomList.size()) {
                break;
            }
            DbDataType.Symptom symptom = mSymptomList.get(i);
            // Commas go only between entries, so neither list ends with a separator. The content
            // text already ends with a comma from its prefix, so the first name follows directly.
            // Example: ids 3 and 7 give "3,7".
            if (i > 0) {
                symptomId.append(",");
                symptomName.append(",");
            }
            symptomId.append(symptom.getId());
            symptomName.append(symptom.getName());
            i++;
        }
        // The gender parameter is 3 minus mGender, so 2 is sent as 1 and 1 as 2; both comma lists
        // are URL-encoded.
        return String.format(Locale.getDefault(), "/api/v4/self_check/?gender=%d&age=%d&symptoms=%s&content=%s",
                3 - this.mGender,
                this.mAge,
                URLEncoder.encode(symptomId.toString()),
                URLEncoder.encode(symptomName.toString())
        );
    }

    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        SymptomCheckResult checkResult = new SymptomCheckResult();
        try {
            // A malformed body is ignored and the SymptomCheckResult is returned unfilled.
            checkResult.fromJSONObject(new JSONObject(responseString));
        } catch (Exception ignored) {
        }
        return new WebOperation.OperationResult(checkResult);
    }
}
