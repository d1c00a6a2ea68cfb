/*
 * Wraps a single avatar URL under the @JsonField key "avatar_url", exposed only through a getter.
 */
package me.garsavio.Common.Data40.MediaCenter;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class HealthProgramPersonalInfo extends JSONableObject {

	private static final long serialVersionUID = -2712057306305873646L;

	@JsonField(key = "avatar_url")
	private String mAvatarUrl;

	public String getAvatarUrl() {
		return mAvatarUrl;
	}

}
