/*
 * Represents a doctor found by search, with fields for name, hospital, department, title,
 * specialty, distance and a platform-doctor flag read from a JSON object. The fields are read-only
 * from outside. New instances come from cloneFromJSONObject, which fills a new object rather than
 * the receiver.
 */
package me.garsavio.Common.Data.SearchResult;

import java.io.Serializable;

import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public class SearchDoctor extends SearchResult implements Serializable {

	private static final long serialVersionUID = 1007749432695040251L;
	
	@JsonField(key="id")
	private String mDoctorId;
	@JsonField(key="name")
	private String mDoctorName;
	@JsonField(key="hospital_name")
	private String mHospital;
	@JsonField(key="department_name")
	private String mDepartment;
	@JsonField(key="title")
	private String mTitle;
	/**
	 * The field initializer and the declared default are both -1, so getDistance returns -1 unless
	 * a "dist" value is read, whether or not the JSON reader applies defaults.
	 */
	@JsonField(defValue="-1", key="dist")
	private int mDistance = -1;
	/**
	 * Defaults to false when "is_garsavio_doctor" is missing.
	 */
	@JsonField(key="is_garsavio_doctor", defValue="false")
	private boolean mIsGarsavioDoctor;
	@JsonField(key="good_at")
	private String mGoodAt;
	
	@Override
	public SearchDoctor cloneFromJSONObject(JSONObject jsonObject) {
		return (SearchDoctor) new SearchDoctor().fromJSONObject(jsonObject);
	}
	
	public String getDepartment() {
		return mDepartment;
	}
	
	public int getDistance() {
		return mDistance;
	}

	public String getDoctorId() {
		return mDoctorId;
	}

	public String getDoctorName() {
		return mDoctorName;
	}
	
	public String getGoodAt() {
		return mGoodAt;
	}

	public String getHospital() {
		return mHospital;
	}

	public String getTitle() {
		return mTitle;
	}

	public boolean isGarsavioDoctor() {
		return mIsGarsavioDoctor;
	}

}
