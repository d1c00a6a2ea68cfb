package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * The free-question limit texts: {header,subheader}.
 */
public class ProblemLimitDetail extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "header")
    public String header;
    @JsonField(key = "subheader")
    public String subheader;
}
