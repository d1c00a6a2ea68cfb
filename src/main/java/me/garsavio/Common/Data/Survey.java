package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The daily survey {id,title,url}; "{}" is the empty survey.
 */
public class Survey extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "id")
    private String mSurveyId = "";
    @JsonField(key = "title")
    private String mSurveyTitle = "";
    @JsonField(key = "url")
    private String mSurveyUrl = "";

    @Override
    public Survey fromJSONObject(JSONObject json) {
        return (Survey) super.fromJSONObject(json);
    }

    /** Reads the form toString writes; text that is not JSON leaves the survey as it was. */
    public Survey fromString(String str) {
        try {
            fromJSONObject(new JSONObject(str));
        } catch (JSONException e) {
        }
        return this;
    }

    public boolean isEmpty() {
        return this.mSurveyUrl == null || this.mSurveyUrl.length() == 0;
    }

    public String getSurveyTitle() {
        return this.mSurveyTitle;
    }

    public String getSurveyUrl() {
        return this.mSurveyUrl;
    }

    @Override
    public String toString() {
        return isEmpty() ? "{}" : toJSONObject().toString();
    }
}
