/*
 * Posts a news id, a token and a user id to the news registration endpoint and ignores the reply,
 * returning null.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

public final class RegWeiboInfoOperation extends PostOperation {
    private int newsId;
    private String sinaUser;
    private String weiboToken;

    public RegWeiboInfoOperation(final int newsId, final String weiboToken, final String sinaUser, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.newsId = newsId;
        this.weiboToken = weiboToken;
        this.sinaUser = sinaUser;
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/news/reg_weibo_info/";
    }

    @Override
    protected final String[] getPostData() {
        String[] postData = new String[6];
        postData[0] = "news_id";
        // Concatenation turns the int into its decimal text, so 305 becomes "305".
        postData[1] = "" + this.newsId;
        postData[2] = "sina_token";
        postData[3] = this.weiboToken;
        postData[4] = "user_id";
        // The user id always gets the "@sina@" prefix, and a null user becomes "@sina@null".
        postData[5] = "@sina@" + this.sinaUser;
        return postData;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        return null;
    }
}
