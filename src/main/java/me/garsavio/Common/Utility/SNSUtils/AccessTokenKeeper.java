/*
 * Persists a Weibo OAuth session in one SharedPreferences file. keepAccessToken writes the token,
 * its expiry time, the user id and the user name, and readAccessToken and the getters read them
 * back. Every method opens the same file by PREFERENCES_NAME, so the key strings must match
 * between the writer and the readers.
 */
package me.garsavio.Common.Utility.SNSUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public final class AccessTokenKeeper {
    /**
     * Name of the preferences file used by every method; renaming it leaves any session stored
     * under the old name unread.
     */
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void clear(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    public static String getToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        // Returns an empty string when no token was stored or after clear().
        return pref.getString("token", "");
    }

    public static String getUserId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        return pref.getString("uid", "");
    }

    public static String getUserName(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        return pref.getString("username", "");
    }

    public static void keepAccessToken(Context context, Oauth2AccessToken token, String userId, String userName) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        // All four values go through one editor and a single synchronous commit, so they are
        // written together.
        editor.putString("token", token.getToken()).putLong("expiresTime", token.getExpiresTime())
                .putString("uid", userId).putString("username", userName).commit();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        token.setToken(pref.getString("token", ""));
        // Only the token and its expiry are restored; a missing expiry reads as 0.
        token.setExpiresTime(pref.getLong("expiresTime", 0));
        return token;
    }
}
