/*
 * Describes a received push message using public fields. The JSON key "msgType" maps to the field
 * type and "reviewId" maps to reviewid, so those field names differ from their keys.
 */
package me.garsavio.Common.Data40;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class PushReceiveItem extends JSONableObject {

    @JsonField(key = "id")
    public int id;

    @JsonField(key = "msgType")
    public int type;

    @JsonField(key = "title")
    public String title;

    @JsonField(key = "digest")
    public String digest;

    @JsonField(key = "problemId")
    public String problemId;

    @JsonField(key = "reviewId")
    public int reviewid;

    @JsonField(key = "newsId")
    public int newsId;

}
