package me.garsavio.Common.Data40.Search;

import me.garsavio.G7Annotation.Annotations.JsonField;

/**
 * Top-level result that adds a description ("desc") and an id to the name and type from
 * SmartSearchResultItem.
 */
public class SmartSearchResultDescItem extends SmartSearchResultItem {

    private static final long serialVersionUID = 719343845539078148L;

    @JsonField(key = "desc")
    private String mItemDesc;

    @JsonField(key = "id")
    private String mItemId;

    /**
     * @return the itemDesc
     */
    public String getItemDesc() {
        return mItemDesc;
    }

    /**
     * @return the itemId
     */
    public String getItemId() {
        return mItemId;
    }

    /**
     * @param itemDesc the itemDesc to set
     */
    public void setItemDesc(String itemDesc) {
        this.mItemDesc = itemDesc;
    }

    /**
     * @param itemId the itemId to set
     */
    public void setItemId(String itemId) {
        this.mItemId = itemId;
    }

}
