// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler): Weibo is not installed
// and there is no Weibo server here, so authorize never succeeds; it answers later, on the main
// thread, through the caller's own listener's onWeiboException.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, WeiboAuth auth) {
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
            }
        });
    }

    /** No Weibo client was started, so no result belongs to this handler. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
