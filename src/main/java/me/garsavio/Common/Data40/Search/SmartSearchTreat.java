package me.garsavio.Common.Data40.Search;

import me.garsavio.G7Annotation.Annotations.JsonField;

/**
 * Treatment entry. TYPE_CHECKUP and TYPE_DRUG are the type strings this class names.
 */
public class SmartSearchTreat extends SmartSearchSubItem {

    private static final long serialVersionUID = -2393544574279954362L;

    public static final String TYPE_CHECKUP = "checkup";
    public static final String TYPE_DRUG = "drug";

    @JsonField(defValue = "", key = "id")
    private String mTreatId;
    @JsonField(defValue = "", key = "name")
    private String mTreatName;
    @JsonField(defValue = "", key = "info")
    private String mInfomation;
    /**
     * id, name and info declare an empty default, but type declares none.
     */
    @JsonField(key = "type")
    private String mType;

    /**
     * @return the information
     */
    public String getInfomation() {
        return mInfomation;
    }

    /**
     * @return the treatId
     */
    public String getTreatId() {
        return mTreatId;
    }

    /**
     * @return the treatName
     */
    public String getTreatName() {
        return mTreatName;
    }

    /**
     * @return the type
     */
    public String getType() {
        return mType;
    }

    /**
     * @param information the information to set
     */
    public void setInfomation(String information) {
        this.mInfomation = information;
    }

    /**
     * @param treatId the treatId to set
     */
    public void setTreatId(String treatId) {
        this.mTreatId = treatId;
    }

    /**
     * @param treatName the treatName to set
     */
    public void setTreatName(String treatName) {
        this.mTreatName = treatName;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.mType = type;
    }

}
