/*
 * One search term with its id, name and type, each read from the matching JSON key.
 */
package me.garsavio.Common.Data40.Search;

import me.garsavio.G7Annotation.Annotations.JsonField;

public class SmartSearchTerm extends SmartSearchSubItem {
    @JsonField(key = "id")
    private String mTermId;
    @JsonField(key = "name")
    private String mTermName;
    /**
     * The "type" value is stored as raw text; nothing here checks it against a set list.
     */
    @JsonField(key = "type")
    private String mTermType;

    public String getTermId() {
        return mTermId;
    }

    public String getTermName() {
        return mTermName;
    }

    public String getTermType() {
        return mTermType;
    }

    public void setTermId(String termId) {
        this.mTermId = termId;
    }

    public void setTermName(String termName) {
        this.mTermName = termName;
    }

    public void setTermType(String termType) {
        this.mTermType = termType;
    }
}
