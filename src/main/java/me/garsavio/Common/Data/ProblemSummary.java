package me.garsavio.Common.Data;

import java.util.Date;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONObject;

/**
 * One problem of the user's history: {problem_id,title,status,created_time_ms,clinic_no,
 * clinic_name,doctor_id,doctor_name,price,price_info,is_viewed}.
 */
public class ProblemSummary extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "problem_id")
    private String mProblemId = "";
    @JsonField(key = "title")
    private String mProblemTitle = "";
    @JsonField(key = "status")
    private int mProblemStatus;
    @JsonField(key = "created_time_ms")
    private long mCreatedTime;
    @JsonField(key = "clinic_no")
    private int mClinicId;
    @JsonField(key = "clinic_name")
    private String mClinicName = "";
    @JsonField(key = "doctor_id")
    private String mDoctorId = "";
    @JsonField(key = "doctor_name")
    private String mDoctorName = "";
    @JsonField(key = "price")
    private int mProblemPrice;
    @JsonField(key = "price_info")
    private String mPriceInfo = "";
    @JsonField(key = "is_viewed", defValue = "true")
    private boolean mIsViewed;

    @Override
    public ProblemSummary fromJSONObject(JSONObject json) {
        return (ProblemSummary) super.fromJSONObject(json);
    }

    public String getProblemId() {
        return this.mProblemId;
    }

    public String getProblemTitle() {
        return this.mProblemTitle;
    }

    public void setProblemTitle(String title) {
        this.mProblemTitle = title;
    }

    public int getProblemStatus() {
        return this.mProblemStatus;
    }

    public Date getCreatedTime() {
        return new Date(this.mCreatedTime);
    }

    public int getClinicId() {
        return this.mClinicId;
    }

    public String getProblemClinicName() {
        return this.mClinicName;
    }

    public String getDoctorId() {
        return this.mDoctorId;
    }

    public String getDoctorName() {
        return this.mDoctorName;
    }

    public int getProblemPrice() {
        return this.mProblemPrice;
    }

    public String getPriceInfo() {
        return this.mPriceInfo;
    }

    public boolean isViewed() {
        return this.mIsViewed;
    }

    public void setIsViewed(boolean viewed) {
        this.mIsViewed = viewed;
    }
}
