/*
 * Runnable that shows a fixed login-failure toast through the login activity reached from the
 * Tencent login listener.
 */
package me.garsavio.Common.Activities.Account;

final class LoginFailedRunnable implements Runnable
{
    final LoginActivity40.TencentLoginListener activity;

    LoginFailedRunnable(LoginActivity40.TencentLoginListener activity)
    {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        this.activity.loginActivity.showToast("登录失败，请重试");
    }
}
