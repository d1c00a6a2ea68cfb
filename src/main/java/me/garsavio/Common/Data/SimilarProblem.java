package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONObject;

/**
 * A problem like the user's: {id,ask,answer,is_audio,doctor{name,image,title}}.
 */
public class SimilarProblem extends JSONableObject {
    private static final long serialVersionUID = 1L;

    private String mProblemId = "";
    private String mQuestion = "";
    private String mAnswer = "";
    private boolean mIsAudio;
    private String mDoctorName = "";
    private String mDoctorImage = "";
    private String mTitle = "";

    @Override
    public SimilarProblem fromJSONObject(JSONObject json) {
        this.mProblemId = json.optString("id");
        this.mQuestion = json.optString("ask");
        this.mAnswer = json.optString("answer");
        this.mIsAudio = json.optBoolean("is_audio");
        JSONObject doctor = json.optJSONObject("doctor");
        if (doctor != null) {
            this.mDoctorName = doctor.optString("name");
            this.mDoctorImage = doctor.optString("image");
            this.mTitle = doctor.optString("title");
        }
        return this;
    }

    public String getProblemId() {
        return this.mProblemId;
    }

    public String getQuestion() {
        return this.mQuestion;
    }

    public String getAnswer() {
        return this.mAnswer;
    }

    public boolean isAudio() {
        return this.mIsAudio;
    }

    public String getDoctorName() {
        return this.mDoctorName;
    }

    public String getDoctorImage() {
        return this.mDoctorImage;
    }

    /** The doctor's title. */
    public String getTitle() {
        return this.mTitle;
    }
}
