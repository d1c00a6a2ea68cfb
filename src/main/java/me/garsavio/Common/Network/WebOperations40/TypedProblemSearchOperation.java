/*
 * Narrows a problem search to one type, placed in the URL path, and optionally to one item given
 * by id and name; response parsing is inherited from SearchOperation.
 */
package me.garsavio.Common.Network.WebOperations40;

import android.text.TextUtils;

import java.util.Locale;

import me.garsavio.Common.Network.WebOperation;

public final class TypedProblemSearchOperation extends SearchOperation {

    private String mType;
    private String mItemId;
    private String mItemName;

    public TypedProblemSearchOperation(String query, String type, String itemId, String itemName, WebOperation.OperationCallback callback) {
        super(query, callback);
        this.mType = type;
        this.mItemId = itemId;
        this.mItemName = itemName;
    }

    public TypedProblemSearchOperation(String query, String type, WebOperation.OperationCallback callback) {
        this(query, type, null, null, callback);
    }

    @Override
    public final String buildUrlQuery() {
        // Example: a type of "doctor" gives "/api/v4/problem_search/doctor/".
        return String.format(Locale.getDefault(), "/api/v4/problem_search/%s/", this.mType);
    }

    @Override
    protected final String[] getPostData() {
        // Id and name are added only when an id is present, so the short constructor, which passes
        // null, sends just the parent's query pair.
        if (!TextUtils.isEmpty(mItemId)) {
            return new String[]{"query", mSearchKey, "id", mItemId, "name", mItemName};
        }
        return super.getPostData();
    }
}
