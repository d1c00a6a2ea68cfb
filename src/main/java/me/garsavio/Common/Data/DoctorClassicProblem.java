/*
 * Maps one question-and-answer pair from a doctor's profile; ClinicDoctorDetail parses up to 30 of
 * these from "classic_pro". Fields carry JsonField keys and are exposed through read-only getters.
 */
package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class DoctorClassicProblem extends JSONableObject {
    private static final long serialVersionUID = 485976091343491866L;

    @JsonField(key = "answer")
    private String mAnswer;

    /**
     * Initializers give a favor count of 0 and a rating of 4.5 on a fresh instance, the same star
     * fallback ClinicDoctorDetail uses.
     */
    @JsonField(key = "favor_num")
    private int mFavorNum = 0;

    @JsonField(key = "id")
    private String mProblemId;

    @JsonField(key = "time")
    private String mProblemTime;

    @JsonField(key = "ask")
    private String mQuestion;

    @JsonField(key = "star")
    private double mStar = 4.5d;

    public String getAnswer() {
        return this.mAnswer;
    }

    public int getFavorNum() {
        return this.mFavorNum;
    }

    public String getProblemId() {
        return this.mProblemId;
    }

    public String getProblemTime() {
        return this.mProblemTime;
    }

    public String getQuestion() {
        return this.mQuestion;
    }

    public double getStar() {
        return this.mStar;
    }
}
