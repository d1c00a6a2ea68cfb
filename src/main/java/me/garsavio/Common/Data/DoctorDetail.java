package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.Common.Data40.Hospital40;
import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * A doctor's page: {name,title,hospital{name,address},department,introduction,speciality,clinical_time};
 * clinical_time holds "period\tweekday\thours" entries separated by "^".
 */
public class DoctorDetail extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "name")
    private String mDoctorName = "";
    @JsonField(key = "title")
    private String mDoctorTitle = "";
    @JsonField(key = "hospital")
    private Hospital mHospital = new Hospital();
    @JsonField(key = "department")
    private String mDepartment = "";
    @JsonField(key = "introduction")
    private String mIntroduction = "";
    @JsonField(key = "speciality")
    private String mSpeciality = "";
    @JsonField(key = "clinical_time")
    private String mClinicalTime = "";

    public String getDoctorName() {
        return this.mDoctorName;
    }

    public String getDoctorTitle() {
        return this.mDoctorTitle;
    }

    public Hospital getHospital() {
        return this.mHospital;
    }

    public String getDepartment() {
        return this.mDepartment;
    }

    public String getIntroduction() {
        return this.mIntroduction;
    }

    public String getSpeciality() {
        return this.mSpeciality;
    }

    public String getClinicalTime() {
        return this.mClinicalTime;
    }

    /** The doctor's hospital; as text (the phone-time screen's extra) it is its name. */
    public static class Hospital extends Hospital40 {
        private static final long serialVersionUID = 1L;

        @Override
        public String toString() {
            return getHospitalName() == null ? "" : getHospitalName();
        }
    }
}
