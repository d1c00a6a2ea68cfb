/*
 * Request callback for a Weibo SDK call, built around a WeiboImageListener. An exception is only
 * printed and a completed response string is ignored, so neither reaches the user.
 */
package me.garsavio.Common.Utility;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

final class WeiboRequestListener implements RequestListener {
    final WeiboImageListener host;

    WeiboRequestListener(WeiboImageListener host) {
        this.host = host;
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        exception.printStackTrace();
    }

    @Override
    public void onComplete(String response) {

    }
}
