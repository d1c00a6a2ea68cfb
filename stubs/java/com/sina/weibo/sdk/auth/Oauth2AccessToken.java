// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.Oauth2AccessToken): a token and its
// expiry time; valid while it is non-empty and not expired.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private String mToken = "";
    private long mExpiresTime;

    public Oauth2AccessToken() {
    }

    /** expiresIn: seconds from now, as text. */
    public Oauth2AccessToken(String token, String expiresIn) {
        setToken(token);
        try {
            mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (NumberFormatException e) {
            mExpiresTime = 0;
        }
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        mExpiresTime = expiresTime;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mToken) && System.currentTimeMillis() < mExpiresTime;
    }
}
