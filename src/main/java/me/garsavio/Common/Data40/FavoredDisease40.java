/*
 * Holds a favorited disease's id and name from JSON. toString returns the bare name, and null when
 * no name was read.
 */
package me.garsavio.Common.Data40;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class FavoredDisease40 extends JSONableObject {

	private static final long serialVersionUID = -4199353403851145276L;

	@JsonField(key = "id")
	private String mDiseaseId;

	@JsonField(key = "name")
	private String mDiseaseName;

	public String getDiseaseId() {
		return mDiseaseId;
	}

	public String getDiseaseName() {
		return mDiseaseName;
	}

	@Override
	public String toString() {
		return mDiseaseName;
	}

}
