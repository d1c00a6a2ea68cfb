/*
 * Represents one answered question from a clinic listing as a JSON-mapped bean: annotated private
 * fields hold the question, answer, answering doctor and time, exposed through read-only getters,
 * while the clinic number and name are public fields.
 */
package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class ClinicProblem extends JSONableObject {
    private static final long serialVersionUID = -6326208840286659465L;

    @JsonField(key = "answer")
    private String mAnswer;
    @JsonField(key = "doc_id")
    private String mDoctorId;
    @JsonField(key = "image")
    private String mDoctorImage;
    @JsonField(key = "doc_name")
    private String mDoctorName;
    /**
     * The doctor's title is read from "clinic_title", not "title".
     */
    @JsonField(key = "clinic_title")
    private String mDoctorTitle;
    @JsonField(key = "favor_num")
    private int mFavorNum;

    @JsonField(key = "hospital")
    private String mHospital;

    /**
     * isAudio and isFavor return these flags as mapped; the annotation declares false as the
     * default for each.
     */
    @JsonField(defValue = "false", key = "is_answer_audio")
    private boolean mIsAudio;

    @JsonField(defValue = "false", key = "is_favor")
    private boolean mIsFavor;
    @JsonField(key = "level_title")
    private String mLevelTitle;
    /**
     * The question text itself comes from the "ask" key.
     */
    @JsonField(key = "ask")
    private String mProblem;
    @JsonField(key = "problem_id")
    private String mProblemId;
    @JsonField(key = "time")
    private String mTime;

    /**
     * Integer sort codes, 0 and 1, named for favor and time ordering; no code in this class reads
     * them.
     */
    public static final int SORT_TYPE_FAVOR = 0;
    public static final int SORT_TYPE_TIME = 1;

    /**
     * Unlike the other fields these two are public and have no getters; clinic_no maps to an int.
     */
    @JsonField(key = "clinic_no")
    public int clinicId;

    @JsonField(key = "clinic_name")
    public String clinicName;

    public String getAnswer() {
        return this.mAnswer;
    }

    public String getDoctorId() {
        return this.mDoctorId;
    }

    public String getDoctorImage() {
        return this.mDoctorImage;
    }

    public String getDoctorName() {
        return this.mDoctorName;
    }

    public String getDoctorTitle() {
        return this.mDoctorTitle;
    }

    public int getFavorNum() {
        return this.mFavorNum;
    }

    public String getHospital() {
        return this.mHospital;
    }

    public String getLevelTitle() {
        return this.mLevelTitle;
    }

    public String getProblem() {
        return this.mProblem;
    }

    public String getProblemId() {
        return this.mProblemId;
    }

    public String getTime() {
        return this.mTime;
    }

    public boolean isAudio() {
        return this.mIsAudio;
    }

    public boolean isFavor() {
        return this.mIsFavor;
    }
}
