/*
 * Logs in with a QQ account: builds the user name from the QQ open id, fetches the QQ user info,
 * then calls login with 2, that name, the prefixed access token and 1.
 */
package me.garsavio.Common.Activities.Account;

import me.garsavio.Common.DataManager.QqUserInfoHelper;

final class QQLoginRunnable implements Runnable
{
    final LoginActivity40.TencentLoginListener activity;

    QQLoginRunnable(LoginActivity40.TencentLoginListener activity)
    {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        String qqOpenId = this.activity.loginActivity.getTencent().getOpenId();
        String userName = "@qq@" + qqOpenId;
        // User info is requested before the login call, using the application context rather than
        // the activity.
        QqUserInfoHelper.getQQUserInfo(userName, this.activity.loginActivity.getTencent(), this.activity.loginActivity
                .getApplicationContext());
        String accessTokenCode = this.activity.loginActivity.getTencent().getAccessToken();
        accessTokenCode = "OAuth2.0@@" + accessTokenCode;
        this.activity.loginActivity.login(2, userName, accessTokenCode, 1);
    }
}
