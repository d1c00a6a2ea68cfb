package me.garsavio.Common.Data40.Search;

import me.garsavio.G7Annotation.Annotations.JsonField;

/**
 * Disease entry of a result list. As a SmartSearchSubItem it can be the seed cloned for each
 * entry.
 */
public class SmartSearchDisease extends SmartSearchSubItem {

    /**
     * Keep this value unchanged so that previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = -3289961456585142746L;

    @JsonField(defValue = "", key = "id")
    private String mDiseaseId;

    @JsonField(defValue = "", key = "msg")
    private String mMessge;

    @JsonField(defValue = "", key = "name")
    private String mDiseaseName;

    /**
     * id, msg and name default to an empty string, but type defaults to "disease".
     */
    @JsonField(defValue = "disease", key = "type")
    private String mDiseaseType;

    /**
     * rate and count declare no default value.
     */
    @JsonField(key = "rate")
    private double mRate;

    @JsonField(key = "count")
    private int mCount;

    /**
     * @return the count
     */
    public int getCount() {
        return mCount;
    }

    /**
     * @return the diseaseId
     */
    public String getDiseaseId() {
        return mDiseaseId;
    }

    /**
     * @return the diseaseName
     */
    public String getDiseaseName() {
        return mDiseaseName;
    }

    /**
     * @return the diseaseType
     */
    public String getDiseaseType() {
        return mDiseaseType;
    }

    /**
     * @return the message
     */
    public String getMessge() {
        return mMessge;
    }

    /**
     * @return the rate
     */
    public double getRate() {
        return mRate;
    }

    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.mCount = count;
    }

    /**
     * @param diseaseId the diseaseId to set
     */
    public void setDiseaseId(String diseaseId) {
        this.mDiseaseId = diseaseId;
    }

    /**
     * @param diseaseName the diseaseName to set
     */
    public void setDiseaseName(String diseaseName) {
        this.mDiseaseName = diseaseName;
    }

    /**
     * @param diseaseType the diseaseType to set
     */
    public void setDiseaseType(String diseaseType) {
        this.mDiseaseType = diseaseType;
    }

    /**
     * @param message the message to set
     */
    public void setMessge(String message) {
        this.mMessge = message;
    }

    /**
     * @param rate the rate to set
     */
    public void setRate(double rate) {
        this.mRate = rate;
    }

}
