/*
 * Holds one symptom hit from search, read from the "id", "name" and "alias" keys. The id declares
 * -1 as its default, the same layout SearchDisease uses.
 */
package me.garsavio.Common.Data.SearchResult;

import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public class SearchSymptom extends SearchResult {

	@JsonField(defValue="-1", key="id")
	private int mSymptomId;
	@JsonField(key="name")
	private String mSymptomName;
	@JsonField(key="alias")
	private String mAlias;

	@Override
	public SearchSymptom cloneFromJSONObject(JSONObject jsonObject) {
		return (SearchSymptom) new SearchSymptom().fromJSONObject(jsonObject);
	}

	public String getAlias() {
		return mAlias;
	}

	public int getSymptomId() {
		return mSymptomId;
	}

	public String getSymptomName() {
		return mSymptomName;

	}

}
