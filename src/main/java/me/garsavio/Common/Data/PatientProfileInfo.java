package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A patient profile of the user: {id,name,sex,age,birthday,tag}; tag "yuer_child" is info type 3,
 * any other tag type 1 (the values PatientProfileOperation2 sends back).
 */
public class PatientProfileInfo extends JSONableObject {
    private static final long serialVersionUID = 1L;

    private int mPatientId = -1;
    private String mPatientName = "";
    private String mGender = "";
    private String mPatientAge = "";
    private String mBirthday = "";
    private int mInfoType = 1;
    private boolean mIsSelected;

    @Override
    public PatientProfileInfo fromJSONObject(JSONObject json) {
        this.mPatientId = json.optInt("id", -1);
        this.mPatientName = json.optString("name");
        this.mGender = json.optString("sex");
        this.mPatientAge = json.optString("age");
        this.mBirthday = json.optString("birthday");
        this.mInfoType = "yuer_child".equals(json.optString("tag")) ? 3 : 1;
        this.mIsSelected = json.optBoolean("is_selected");
        return this;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.mPatientId);
            json.put("name", this.mPatientName);
            json.put("sex", this.mGender);
            json.put("age", this.mPatientAge);
            json.put("birthday", this.mBirthday);
            json.put("tag", this.mInfoType == 3 ? "yuer_child" : "yuer_parent");
            json.put("is_selected", this.mIsSelected);
        } catch (JSONException e) {
        }
        return json;
    }

    public int getPatientId() {
        return this.mPatientId;
    }

    public void setPatientId(int patientId) {
        this.mPatientId = patientId;
    }

    public String getPatientName() {
        return this.mPatientName;
    }

    public void setPatientName(String patientName) {
        this.mPatientName = patientName;
    }

    public String getGender() {
        return this.mGender;
    }

    public void setGender(String gender) {
        this.mGender = gender;
    }

    public String getPatientAge() {
        return this.mPatientAge;
    }

    public void setPatientAge(String patientAge) {
        this.mPatientAge = patientAge;
    }

    public String getBirthday() {
        return this.mBirthday;
    }

    public void setBirthday(String birthday) {
        this.mBirthday = birthday;
    }

    public int getInfoType() {
        return this.mInfoType;
    }

    public void setInfoType(int infoType) {
        this.mInfoType = infoType;
    }

    public boolean isIsSelected() {
        return this.mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }
}
