/*
 * Holds an app id and key, set once at construction and read back through getters; neither value
 * is checked.
 */
package me.garsavio.Common.appkey;

public final class AppCredentials
{
    private String mAppId;
    private String mAppKey;

    public AppCredentials(String paramString1, String paramString2)
    {
        this.mAppId = paramString1;
        this.mAppKey = paramString2;
    }

    public final String getAppId()
    {
        return this.mAppId;
    }

    public final String getAppKey()
    {
        return this.mAppKey;
    }
}
