/*
 * Holds one entry of a health program's daily record: an episode number, the user's value, and a
 * low and a high value for that episode. Each has a @JsonField key and only a getter.
 */
package me.garsavio.Common.Data40.MediaCenter;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class HealthProgramDailyRecord extends JSONableObject {

	private static final long serialVersionUID = 4264864498559131010L;

	@JsonField(key = "episode")
	private int mEpisode;

	@JsonField(key = "user_value")
	private double mUserValue;

	@JsonField(key = "low_value")
	private double mLowValue;

	@JsonField(key = "high_value")
	private double mHighValue;

	public int getEpisode() {
		return mEpisode;
	}

	public double getHighValue() {
		return mHighValue;
	}

	public double getLowValue() {
		return mLowValue;
	}

	public double getUserValue() {
		return mUserValue;
	}
}
