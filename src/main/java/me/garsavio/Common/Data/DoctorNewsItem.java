/*
 * Holds one doctor-authored news entry read from a JSON object: doctor details, hospital, title,
 * news id and a flag. The fields are set only through fromJSONObject and read through getters, so
 * a fresh instance has null strings, id 0 and flag false until it is parsed.
 */
package me.garsavio.Common.Data;

import org.json.JSONObject;

public final class DoctorNewsItem {
    private String mDoctorId;
    private String mDoctorImage;
    private String mDoctorName;
    private String mDoctorTitle;
    private String mHospital;
    private boolean mIsGarsavioDoctor;
    private int mNewsId;
    private String mTitle;

    /**
     * Missing string keys become "", a missing news_id becomes -1 and a missing is_garsavio_doctor
     * becomes false. Returns this so it can be chained after the constructor.
     */
    public final DoctorNewsItem fromJSONObject(JSONObject jsonObject) {
        this.mDoctorImage = jsonObject.optString("doc_image", "");
        this.mDoctorName = jsonObject.optString("doc_name", "");
        this.mDoctorTitle = jsonObject.optString("doc_title", "");
        this.mDoctorId = jsonObject.optString("doc_id", "");
        this.mTitle = jsonObject.optString("title", "");
        this.mHospital = jsonObject.optString("hospital", "");
        // optInt also accepts a numeric string, so "15" becomes 15, while text that is not a
        // number falls back to -1.
        this.mNewsId = jsonObject.optInt("news_id", -1);
        // optBoolean also accepts the strings "true" and "false" in any case; any other value
        // gives false.
        this.mIsGarsavioDoctor = jsonObject.optBoolean("is_garsavio_doctor", false);
        return this;
    }

    public final String getDoctorId() {
        return mDoctorId;
    }

    public final String getDoctorImage() {
        return mDoctorImage;
    }

    public final String getDoctorName() {
        return mDoctorName;
    }

    public final String getDoctorTitle() {
        return mDoctorTitle;
    }

    public final String getHospital() {
        return mHospital;
    }

    public final int getNewsId() {
        return mNewsId;
    }

    public final String getTitle() {
        return mTitle;
    }

    public final boolean isGarsavioDoctor() {
        return mIsGarsavioDoctor;
    }
}
