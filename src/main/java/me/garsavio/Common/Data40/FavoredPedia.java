/*
 * Holds a favorited pedia entry whose id, title and URL are read from JSON. toString returns just
 * the title, and null when no title was read.
 */
package me.garsavio.Common.Data40;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class FavoredPedia extends JSONableObject {

	private static final long serialVersionUID = 7621591987538489553L;
	@JsonField(key = "id")
	private String mPediaId;
	@JsonField(key = "title")
	private String mPediaTitle;
	@JsonField(key = "url")
	private String mPediaUrl;

	public String getPediaId() {
		return mPediaId;
	}

	public String getPediaTitle() {
		return mPediaTitle;
	}

	public String getPediaUrl() {
		return mPediaUrl;
	}
	
	@Override
	public String toString() {
		return mPediaTitle;
	}
}
