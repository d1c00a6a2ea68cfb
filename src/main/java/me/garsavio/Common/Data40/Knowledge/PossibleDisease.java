/*
 * Describes one candidate disease by its name, id, description and a confidence score, each tagged
 * with a @JsonField key. SymptomCheckResult builds one of these for each entry of its
 * possible_diseases array.
 */
package me.garsavio.Common.Data40.Knowledge;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class PossibleDisease extends JSONableObject {

	private static final long serialVersionUID = -9080572006991579766L;

	@JsonField(key = "name")
	private String mDiseaseName;

	@JsonField(key = "id")
	private String mDiseaseId;

	@JsonField(key = "desc")
	private String mDescription;

	/**
	 * The JSON key is "confidence", while the field and its accessors say possibility; both name
	 * the same double, which stays 0.0 until it is set.
	 */
	@JsonField(key = "confidence")
	private double mPossibility;

	public String getDescription() {
		return mDescription;
	}

	public String getDiseaseId() {
		return mDiseaseId;
	}

	public String getDiseaseName() {
		return mDiseaseName;
	}

	public double getPossibility() {
		return mPossibility;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public void setDiseaseId(String mDiseaseId) {
		this.mDiseaseId = mDiseaseId;
	}

	public void setDiseaseName(String mDiseaseName) {
		this.mDiseaseName = mDiseaseName;
	}

	public void setPossibility(double mPossibility) {
		this.mPossibility = mPossibility;
	}
}
