/*
 * Describes one doctor in a smart-search result: clinic, id, level, name, title, hospital and
 * image link. Each field comes from its JSON key, and the class plugs into
 * SmartSearchResultListItem through the cloneable SmartSearchSubItem.
 */
package me.garsavio.Common.Data40.Search;

import me.garsavio.G7Annotation.Annotations.JsonField;

public class SmartSearchDoctor extends SmartSearchSubItem {

    @JsonField(key = "clinic")
    private String mClinicName;
    @JsonField(key = "id")
    private String mDoctorId;
    /**
     * "level_title" and "title" are separate keys and fill separate fields, so the level and the
     * title can differ.
     */
    @JsonField(key = "level_title")
    private String mDoctorLevel;
    @JsonField(key = "name")
    private String mDoctorName;
    @JsonField(key = "title")
    private String mDoctorTitle;
    /**
     * The hospital and clinic names come from two separate keys, "hospital" and "clinic".
     */
    @JsonField(key = "hospital")
    private String mHospitalName;
    /**
     * Holds the image address as the raw string sent under "image".
     */
    @JsonField(key = "image")
    private String mImageUrl;

    public String getClinicName() {
        return mClinicName;
    }

    public String getDoctorId() {
        return mDoctorId;
    }

    public String getDoctorLevel() {
        return mDoctorLevel;
    }

    public String getDoctorName() {
        return mDoctorName;
    }

    public String getDoctorTitle() {
        return mDoctorTitle;
    }

    public String getHospitalName() {
        return mHospitalName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setClinicName(String clinicName) {
        this.mClinicName = clinicName;
    }

    public void setDoctorId(String doctorId) {
        this.mDoctorId = doctorId;
    }

    public void setDoctorLevel(String level) {
        this.mDoctorLevel = level;
    }

    public void setDoctorName(String name) {
        this.mDoctorName = name;
    }

    public void setDoctorTitle(String title) {
        this.mDoctorTitle = title;
    }

    public void setHospitalName(String hospitalName) {
        this.mHospitalName = hospitalName;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }
}
