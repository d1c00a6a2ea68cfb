/*
 * Each subtype must supply cloneFromJSONObject to build a filled copy. toString prints the object
 * in its JSON form by way of toJSONObject.
 */
package me.garsavio.Common.Data.SearchResult;

import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONObject;

/**
 * Base class of search result objects.
 */
public abstract class SearchResult extends JSONableObject {

	public abstract SearchResult cloneFromJSONObject(JSONObject jsonObject);
	
	@Override
	public String toString() {
		return toJSONObject().toString();
	}

}
