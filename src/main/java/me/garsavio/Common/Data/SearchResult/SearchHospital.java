/*
 * Holds one hospital hit from search, with fields for name, id, alias, grade, distance and a
 * register-phone flag read from JSON keys. cloneFromJSONObject builds each new instance.
 */
package me.garsavio.Common.Data.SearchResult;

import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public class SearchHospital extends SearchResult {

	@JsonField(key="name")
	private String mName;

	@JsonField(key="id")
	private String mHospitalId;

	@JsonField(key="alias")
	private String mAlias;

	@JsonField(key="grade")
	private String mGrade;

	/**
	 * Unlike SearchDoctor, no field initializer backs the -1 default, so an object that was never
	 * filled from JSON reports 0.
	 */
	@JsonField(defValue="-1", key="dist")
	private int mDistance;

	/**
	 * This key is camel-case, unlike the snake-case keys used elsewhere in these types.
	 */
	@JsonField(key="hasRegisterPhone")
	private boolean mHasRegisterPhone;

	@Override
	public SearchHospital cloneFromJSONObject(JSONObject jsonObject) {
		return (SearchHospital) new SearchHospital().fromJSONObject(jsonObject);
	}

	public String getAlias() {
		return mAlias;
	}

	public int getDistance() {
		return mDistance;
	}

	public String getGrade() {
		return mGrade;
	}

	public String getHospitalId() {
		return mHospitalId;
	}

	public String getName() {
		return mName;
	}

	public boolean hasRegisterPhone() {
		return mHasRegisterPhone;
	}
}
