package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * One entry of the daily request's condition_channel_list: {condition_id,name}.
 */
public class ConditionChannel extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "condition_id")
    private String mConditionId;
    @JsonField(key = "name")
    private String mName;
}
