/*
 * Base for a smart-search result entry, holding its title and its result type from JSON.
 */
package me.garsavio.Common.Data40.Search;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class SmartSearchResultItem extends JSONableObject {

    private static final long serialVersionUID = -9190496955345768172L;

    /**
     * The title is read from the "name" key and defaults to "" when absent.
     */
    @JsonField(defValue = "", key = "name")
    private String mTitle;

    /**
     * The type string lets callers tell which result kind was parsed.
     */
    @JsonField(defValue = "", key = "type")
    private String mResultType;

    public String getResultType() {
        return mResultType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setResultType(String resultType) {
        this.mResultType = resultType;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

}
