/*
 * Holds a doctor's profile from JSON: id, name, title, hospital, image, clinic and level title.
 * Every field also has a setter, so the object can be built or changed in code as well as read
 * from JSON.
 */
package me.garsavio.Common.Data40;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

/**
 * 医生信息
 */
public class Doctor40 extends JSONableObject {

	private static final long serialVersionUID = 2853135830276445373L;

	public Doctor40() {
	}

	@JsonField(key = "id")
	private String mDoctorId;

	/**
	 * Name, title and image declare an empty-string default, while id, hospital, clinic and level
	 * title declare none.
	 */
	@JsonField(key = "name", defValue = "")
	private String mDoctorName;

	@JsonField(key = "title", defValue = "")
	private String mDoctorTitle;

	/**
	 * Read from "hospital" here, whereas SearchDoctor and FavoredDoctor40 read "hospital_name".
	 */
	@JsonField(key = "hospital")
	private String mHospitalName;

	@JsonField(key = "image", defValue = "")
	private String mDoctorImage;

	@JsonField(key = "clinic")
	private String mClinicName;

	@JsonField(key = "level_title")
	private String mLevelTitle;

	public String getClinicName() {
		return mClinicName;
	}

	public String getDoctorId() {
		return mDoctorId;
	}

	public String getDoctorImage() {
		return mDoctorImage;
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

	public String getLevelTitle() {
		return mLevelTitle;
	}

	public void setClinicName(String val) {
		mClinicName = val;
	}

	public void setDoctorId(String doctorId) {
		mDoctorId = doctorId;
	}

	public void setDoctorImage(String doctorImage) {
		mDoctorImage = doctorImage;
	}

	public void setDoctorName(String val) {
		mDoctorName = val;
	}

	public void setDoctorTitle(String doctorTitle) {
		mDoctorTitle = doctorTitle;
	}

	public void setHospitalName(String hospitalName) {
		mHospitalName = hospitalName;
	}

	public void setLevelTitle(String val) {
		mLevelTitle = val;
	}
}
