/*
 * Holds one drug hit from a search response; its id and name come from the "id" and "name" keys,
 * and cloneFromJSONObject fills a new instance from a JSON object.
 */
package me.garsavio.Common.Data.SearchResult;

import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public class SearchDrug extends SearchResult {

	@JsonField(key="id")
	private String mDrugId;
	@JsonField(key="name")
	private String mDrugName;

	@Override
	public SearchDrug cloneFromJSONObject(JSONObject jsonObject) {
		return (SearchDrug) new SearchDrug().fromJSONObject(jsonObject);
	}

	public String getDrugId() {
		return mDrugId;
	}

	public String getDrugName() {
		return mDrugName;
	}

}
