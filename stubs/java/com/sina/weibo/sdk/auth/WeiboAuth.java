// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.WeiboAuth): the app's Weibo
// authorisation settings, handed to SsoHandler; with no Weibo service here nothing reads them.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }
}
