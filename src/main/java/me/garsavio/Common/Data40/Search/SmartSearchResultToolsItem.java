package me.garsavio.Common.Data40.Search;

import me.garsavio.G7Annotation.Annotations.JsonField;

/**
 * A PEDIA_TOOL search result: a tool page, its title from "name" and its address from "url".
 */
public class SmartSearchResultToolsItem extends SmartSearchResultItem {

    private static final long serialVersionUID = 1L;

    @JsonField(defValue = "", key = "url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
