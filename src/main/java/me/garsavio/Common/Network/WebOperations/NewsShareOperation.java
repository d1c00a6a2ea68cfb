/*
 * Posts to the share endpoint of one news item with no body fields and produces no result object.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public final class NewsShareOperation extends PostOperation {
    private int mNewsId;

    public NewsShareOperation(int newsId, WebOperation.OperationCallback callback) {
        super(callback);
        this.mNewsId = newsId;
    }

    @Override
    public final String buildUrlQuery() {
        // For example, an id of 15 gives /api/news/15/share/.
        return String.format("/api/news/%d/share/", new Object[]{Integer.valueOf(this.mNewsId)});
    }

    @Override
    public final G7HttpMethod getMethod() {
        return G7HttpMethod.POST;
    }

    @Override
    protected final String[] getPostData() {
        // No fields are posted; the request is made up of the path alone.
        return null;
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        // Returns null itself rather than an OperationResult, so whatever receives the result must
        // handle null.
        return null;
    }
}
