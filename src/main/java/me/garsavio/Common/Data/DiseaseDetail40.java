/*
 * Holds the detail text for one disease, mapped from JSON keys such as description, symptoms,
 * checkups, cure and prevention. Text fields start as empty strings, while the alias and
 * department lists start null; getAlias flattens the aliases into one string.
 */
package me.garsavio.Common.Data;

import java.util.ArrayList;

import me.garsavio.Common.Utility.StringUtils;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class DiseaseDetail40 extends JSONableObject {
    @JsonField(key = "alias")
    private ArrayList<String> mAlias;

    @JsonField(key = "attention")
    private String mAttention;

    @JsonField(key = "department")
    private ArrayList<String> mDepartmentList;

    @JsonField(key = "description")
    private String mDescription;

    @JsonField(key = "id")
    private String mDiseaseId;

    @JsonField(key = "name")
    private String mDiseaseName;

    /**
     * The key names differ from the field names here: "checkups" feeds the examination text and,
     * below, "cure" feeds the treatment.
     */
    @JsonField(key = "checkups")
    private String mExamination;

    @JsonField(key = "prevention")
    private String mPreventation;

    @JsonField(key = "symptoms")
    private String mSymptomDescription;

    @JsonField(key = "cure")
    private String mTreatment;

    public DiseaseDetail40() {
        this.mDiseaseId = "";
        this.mDiseaseName = "";
        this.mDescription = "";
        this.mSymptomDescription = "";
        this.mExamination = "";
        this.mTreatment = "";
        this.mPreventation = "";
        this.mAttention = "";
    }

    /**
     * Returns "" when no aliases were mapped; otherwise copies the list into an array and joins it
     * with ", " through StringUtils.join.
     */
    public String getAlias() {
        if (this.mAlias == null) {
            return "";
        }
        return StringUtils.join(", ",
                this.mAlias.toArray(new String[this.mAlias.size()]));
    }

    public String getAttention() {
        return this.mAttention;
    }

    /**
     * Unlike the text getters this can return null, because mDepartmentList has no initial value.
     */
    public ArrayList<String> getDepartmentsList() {
        return this.mDepartmentList;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public String getDiseaseId() {
        return this.mDiseaseId;
    }

    public String getExamination() {
        return this.mExamination;
    }

    public String getName() {
        return this.mDiseaseName;
    }

    public String getPreventation() {
        return this.mPreventation;
    }

    public String getSymptomDescription() {
        return this.mSymptomDescription;
    }

    public String getTreatment() {
        return this.mTreatment;
    }

    /**
     * The only setter, letting a caller set the id before or without JSON mapping.
     */
    public void setDiseaseId(String DiseaseId) {
        this.mDiseaseId = DiseaseId;
    }
}
