/*
 * Carries a reply push message: the problem id, the content id and a title, each filled from its
 * JSON key.
 */
package me.garsavio.Common.Data40.Push;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class ReplyPush extends JSONableObject {
    /**
     * An absent key leaves the int at its default of 0.
     */
    @JsonField(key = "problem_id")
    private int mProblemId;

    @JsonField(key = "title")
    private String mTitle;

    @JsonField(key = "content_id")
    private int mContentId;

    public int getContentId() {
        return mContentId;
    }

    public int getProblemId() {
        return mProblemId;
    }

    public String getTitle() {
        return mTitle;
    }
}
