package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONObject;

/**
 * A phone consultation order of the user:
 * {order_id,problem_id,problem_title,doctor{id,name,title,image},cost,status,time,is_viewed}.
 * Status 1 is unpaid.
 */
public class PhoneOrder extends JSONableObject {
    private static final long serialVersionUID = 1L;

    private String mOrderId = "";
    private String mProblemId = "";
    private String mProblemTitle = "";
    private String mDoctorId = "";
    private String mDoctorName = "";
    private String mDoctorTitle = "";
    private String mDoctorImageUrl = "";
    private int mCost;
    private int mStatus;
    private String mTime = "";
    private boolean mIsViewed;

    @Override
    public PhoneOrder fromJSONObject(JSONObject json) {
        this.mOrderId = json.optString("order_id");
        this.mProblemId = json.optString("problem_id");
        this.mProblemTitle = json.optString("problem_title");
        JSONObject doctor = json.optJSONObject("doctor");
        if (doctor != null) {
            this.mDoctorId = doctor.optString("id");
            this.mDoctorName = doctor.optString("name");
            this.mDoctorTitle = doctor.optString("title");
            this.mDoctorImageUrl = doctor.optString("image");
        }
        this.mCost = json.optInt("cost");
        this.mStatus = json.optInt("status");
        this.mTime = json.optString("time");
        this.mIsViewed = json.optBoolean("is_viewed", true);
        return this;
    }

    public String getOrderId() {
        return this.mOrderId;
    }

    public String getProblemId() {
        return this.mProblemId;
    }

    public String getProblemTitle() {
        return this.mProblemTitle;
    }

    public String getDoctorId() {
        return this.mDoctorId;
    }

    public String getDoctorName() {
        return this.mDoctorName;
    }

    public String getDoctorTitle() {
        return this.mDoctorTitle;
    }

    public String getDoctorImageUrl() {
        return this.mDoctorImageUrl;
    }

    public int getCost() {
        return this.mCost;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public String getTime() {
        return this.mTime;
    }

    public boolean isViewed() {
        return this.mIsViewed;
    }

    public void setIsViewed(boolean viewed) {
        this.mIsViewed = viewed;
    }
}
