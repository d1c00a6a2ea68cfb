/*
 * Pairs a HealthProgram under key "program" with a subscribe flag under key "subscribe". The two
 * fields stay null and false until they are set.
 */
package me.garsavio.Common.Data40.MediaCenter;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class HealthProgramStatus extends JSONableObject {

	@JsonField(key = "program")
	private HealthProgram mProgram;

	@JsonField(key = "subscribe")
	private boolean mIsSubscribe;

	public HealthProgram getProgram() {
		return mProgram;
	}

	public boolean isSubscribe() {
		return mIsSubscribe;
	}

}
