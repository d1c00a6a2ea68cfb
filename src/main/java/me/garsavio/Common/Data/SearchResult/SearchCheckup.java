/*
 * Holds one checkup entry from a search response; its two fields are filled from the JSON keys
 * "id" and "name" and are read back through getters only.
 */
package me.garsavio.Common.Data.SearchResult;

import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public class SearchCheckup extends SearchResult {

	@JsonField(key="id")
	private String mCheckupId;
	@JsonField(key="name")
	private String mName;

	/**
	 * Fills a fresh instance and leaves this one unchanged; the cast requires fromJSONObject to
	 * hand back a SearchCheckup.
	 */
	@Override
	public SearchCheckup cloneFromJSONObject(JSONObject jsonObject) {
		return (SearchCheckup) new SearchCheckup().fromJSONObject(jsonObject);
	}

	public String getCheckupId() {
		return mCheckupId;
	}

	public String getName() {
		return mName;
	}
}
