/*
 * A result entry for nearby doctors: besides the inherited title and type, it reads a search
 * keyword and a description.
 */
package me.garsavio.Common.Data40.Search;

import me.garsavio.G7Annotation.Annotations.JsonField;

public class SmartSearchResultNearbyDocItem extends SmartSearchResultItem {

    /**
     * Read from "keyword", separate from the inherited "name" title.
     */
    @JsonField(key = "keyword")
    private String mKeyword;

    @JsonField(key = "desc")
    private String mDescription;

    public String getDescription() {
        return this.mDescription;
    }

    public String getKeyword() {
        return this.mKeyword;
    }

    public void setDescription(final String description) {
        this.mDescription = description;
    }

    public void setKeyword(final String keyword) {
        this.mKeyword = keyword;
    }

}
