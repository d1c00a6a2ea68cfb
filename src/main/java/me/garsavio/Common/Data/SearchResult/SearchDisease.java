/*
 * Carries one disease hit from a search response, with fields bound to the JSON keys "id", "name"
 * and "alias". cloneFromJSONObject builds each new instance from such an object.
 */
package me.garsavio.Common.Data.SearchResult;

import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public class SearchDisease extends SearchResult {

	public static final int DISEASE_SYMPTOM = 1;
	public static final int DISEASE_LOCAL = 2;
	public static final int DISEASE_39 = 3;
	
	/**
	 * Declares -1 as the default for the "id" key.
	 */
	@JsonField(defValue="-1", key="id")
	private int mDiseaseId;
	@JsonField(key="name")
	private String mDiseaseName;
	@JsonField(key="alias")
	private String mAlias;


	@Override
	public SearchDisease cloneFromJSONObject(JSONObject jsonObject) {
		return (SearchDisease) new SearchDisease().fromJSONObject(jsonObject);
	}
	public String getAlias() {
		return mAlias;
	}
	
	public int getDiseaseId() {
		return mDiseaseId;
	}
	
	public String getDiseaseName() {
		return mDiseaseName;
	}
}
