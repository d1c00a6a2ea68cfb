/*
 * Minimal Serializable doctor record with id, name and title mapped from the JSON keys "id",
 * "name" and "title"; setters let callers build or adjust one without JSON, and getters return the
 * stored values unchanged.
 */
package me.garsavio.Common.Data;

import java.io.Serializable;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class Doctor extends JSONableObject implements Serializable {
    private static final long serialVersionUID = 7525205033433296487L;

    @JsonField(key = "id")
    private String mDoctorId;

    @JsonField(key = "name")
    private String mDoctorName;

    @JsonField(key = "title")
    private String mDoctorTitle;

    public String getDoctorId() {
        return this.mDoctorId;
    }

    public String getDoctorName() {
        return this.mDoctorName;
    }

    public String getDoctorTitle() {
        return this.mDoctorTitle;
    }

    /**
     * Setters overwrite whatever the JSON mapping stored, and null is accepted.
     */
    public void setDoctorId(String doctorId) {
        this.mDoctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.mDoctorName = doctorName;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.mDoctorTitle = doctorTitle;
    }
}
