package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONObject;

/**
 * A patient's assessment of a doctor: {problem_time,remark,star}.
 */
public class UserRemark extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "problem_time")
    private String mProblemTime = "";
    @JsonField(key = "remark")
    private String mRemark = "";
    @JsonField(key = "star")
    private int mStar;

    @Override
    public UserRemark fromJSONObject(JSONObject json) {
        return (UserRemark) super.fromJSONObject(json);
    }

    public String getProblemTime() {
        return this.mProblemTime;
    }

    public String getRemark() {
        return this.mRemark;
    }

    public int getStar() {
        return this.mStar;
    }
}
