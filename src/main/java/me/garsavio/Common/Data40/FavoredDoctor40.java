/*
 * Holds a favorited doctor whose id, name, hospital, department, title and specialty are read from
 * JSON, with no setters, so the values change only through JSON reading.
 */
package me.garsavio.Common.Data40;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

/**
 * This uses the same JSON keys as SearchDoctor for the shared fields, but has no distance or
 * garsavio flag.
 */
public class FavoredDoctor40 extends JSONableObject {

	private static final long serialVersionUID = -5966915775057371298L;
	@JsonField(key = "id")
	private String mDoctorId;
	@JsonField(key = "name")
	private String mDoctorName;
	@JsonField(key = "hospital_name")
	private String mHospital;
	@JsonField(key = "department_name")
	private String mDepartment;
	/**
	 * Stored as mDoctorTitle, but filled from the same "title" key that SearchDoctor keeps in
	 * mTitle.
	 */
	@JsonField(key = "title")
	private String mDoctorTitle;
	@JsonField(key="good_at")
	private String mGoodAt;
	
	public String getDepartment() {
		return mDepartment;
	}

	public String getDoctorId() {
		return mDoctorId;
	}

	public String getDoctorName() {
		return mDoctorName;
	}

	public String getDoctorTitle() {
		return mDoctorTitle;
	}

	public String getGoodAt() {
		return mGoodAt;
	}
	
	public String getHospital() {
		return mHospital;
	}

}
