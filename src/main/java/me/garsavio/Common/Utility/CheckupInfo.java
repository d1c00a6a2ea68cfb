/*
 * Holds one checkup item's descriptive text, where every field except mCheckupId is tied to a JSON
 * key by @JsonField and read back through a plain getter. Every value is a String, including price
 * and normal value, so callers get them exactly as stored.
 */
package me.garsavio.Common.Utility;

import java.io.Serializable;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class CheckupInfo extends JSONableObject implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances still load after edits, as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 4559072702406853728L;

    @JsonField(key="alias")
    private String mAlias;
    /**
     * The JSON key and the getter getIntroduct use the spelling introduct, while the field is
     * mIntroduction.
     */
    @JsonField(key="introduct")
    private String mIntroduction;
    @JsonField(key="name")
    private String mName;
    @JsonField(key="normal_value")
    private String mNormalValue;
    @JsonField(key="notice")
    private String mNotice;
    @JsonField(key="price")
    private String mPrice;
    @JsonField(key="process")
    private String mProcess;

    @JsonField(key="clinic_guide")
    private String mClinicGuide;

    private String mCheckupId;

    public String getAlias() {
        return this.mAlias;
    }

    public String getCheckupId() {
        return this.mCheckupId;
    }

    public String getClinicGuide() {
        return this.mClinicGuide;
    }

    public String getIntroduct() {
        return this.mIntroduction;
    }

    public String getName() {
        return this.mName;
    }

    public String getNormalValue() {
        return this.mNormalValue;
    }

    public String getNotice() {
        return this.mNotice;
    }

    public String getPrice() {
        return this.mPrice;
    }

    public String getProcess() {
        return this.mProcess;
    }

    public void setCheckupId(String paramString)
    {
        this.mCheckupId = paramString;
    }
}
