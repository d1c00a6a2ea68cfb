/*
 * Base for the login screens: it signs in with LoginOperation, stores the outcome in UserAccount
 * and decides where to go next. After a success, the user is sent to BindPhoneActivity under
 * request code 39 when VIP is enabled and no phone is bound. Otherwise, or when that screen
 * returns RESULT_OK, finishAndJump closes this screen and opens the an_login_url target with the
 * an_login_bundle extras. QQ login goes through a Tencent instance created on first use, and its
 * callbacks are moved onto the UI thread; Sina login hands off to the third-party login route.
 * Each login attempt uses the dialog tag "login".
 */
package me.garsavio.Common.Activities.Account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.DataManager.UserQuotaManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.LoginOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.Utility.UsageUploader;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

public abstract class LoginActivity40 extends CYDoctorNetworkActivity40
{
    protected static final String LOGIN_DIALOG = "login";

    /**
     * Empty by default; while it stays empty, finishAndJump opens nothing after finishing.
     */
    @ExtraBinding(key = "an_login_url")
    private String mNextUrl = "";

    @ExtraBinding(key = "an_login_bundle")
    private Bundle mNextUrlBundle = null;

    private Tencent mTencent;

    protected void finishAndJump()
    {
        // -1 is RESULT_OK, set before finishing so that a caller started for result sees success
        // even when a next URL is opened.
        setResult(-1);
        finish();

        if (!TextUtils.isEmpty(this.mNextUrl))
        {
            Pair urlnBundle = getNextUrlNBundle();

            Intent intent = ActivityRouter.getIntentFromURL(this, this.mNextUrl);
            // A URL with no route gives a null intent, and nothing is opened; extras are added
            // only when the bundle is non-null.
            if (intent != null)
            {
                if (urlnBundle.second != null) {
                    intent.putExtras((Bundle)urlnBundle.second);
                }
                startActivity(intent);
            }
        }
    }

    protected boolean enableAuthReceiver()
    {
        return true;
    }

    protected Bundle getNextBundle()
    {
        return this.mNextUrlBundle;
    }

    protected String getNextUrl()
    {
        return this.mNextUrl;
    }

    protected Pair<String, Bundle> getNextUrlNBundle()
    {
        return new Pair(this.mNextUrl, this.mNextUrlBundle);
    }

    public Tencent getTencent()
    {
        // Created once per activity and reused for later QQ logins.
        if (this.mTencent == null)
        {
            this.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        return this.mTencent;
    }

    protected void gotoBindingActivity()
    {
        // request code 39 is answered in onActivityResult once the phone binding ends
        if ((GarsavioApp.getInstance().isVipEnabled()) &&
                (!UserAccount.getUser(this).isHasBindPhone()))
        {
            ActivityLauncher.openForResult(this, 39, BindPhoneActivity.class);
            return;
        }

        finishAndJump();
    }

    public void gotoLoginBySina()
    {
        // This screen finishes before the third-party route opens, passing on c0 as 1 together
        // with the next URL and bundle.
        finish();
        Logger.logFlurry("ThridPartyLogin",  new String[] { "type", "weibo" });
        Pair nextInfo = getNextUrlNBundle();
        ActivityRouter.open(this, "garsavio://account/login/3party/", "c0", Integer.valueOf(1), "an_login_url", nextInfo.first, "an_login_bundle", nextInfo.second);
    }

    public void gotoLoginByTencent()
    {
        Logger.logFlurry("ThridPartyLogin",  new String[] { "type", "QQ" });
        getTencent().login(this, "get_user_info,get_info,add_t,add_pic_t,add_share", new TencentLoginListener());
    }

    protected void login(int accountType, String username, String password, int autoLogin)
    {
        login(accountType, username, password, autoLogin, true);
    }

    protected void login(int accountType, String username, String password, int autoLogin, boolean showLoadingDialog)
    {
        // The username is checked before the password; an empty value stops the login with a
        // toast.
        if (TextUtils.isEmpty(username))
            showToast(R.string.login_username_hint);
        else if (TextUtils.isEmpty(password))
            showToast(R.string.login_password_hint);
        else
        {
            // Closes any dialog left from an earlier attempt before a new one may be shown, so at
            // most one "login" dialog is up.
            dismissDialog("login");
            if (showLoadingDialog) {
                showDialog(R.string.loggingin_hint, "login");
            }
            // The trimmed username is stored and then read back for the request, so " alice " is
            // sent as "alice"; the password is stored untrimmed.
            UserAccount.getUser(this).setUsername(username.trim());
            UserAccount.getUser(this).setPassword(password);
            UserAccount.getUser(this).setAccountType(accountType);
            // The flag passed here is true only when autoLogin is 1.
            LoginOperation loginOp = new LoginOperation(UserAccount.getUser(this).getUsername(), UserAccount.getUser(this).getPassword(), DeviceInfo.getInstance(this).getDeviceId(), !(autoLogin != 1), new LoginResultCallback(this));

            loginOp.sendOperation(getScheduler());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request 39 is the bind-phone screen: RESULT_OK, including a skip there, continues to the
        // next URL, and any other result just finishes this screen.
        if (requestCode == 39)
        {
            if (resultCode == -1)
                finishAndJump();
            else
                finish();
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onLoginFailed(Exception ex)
    {
        dismissDialog("login");
        // A 401 shows the username error, a null exception the default network message, and any
        // other exception its toString text; a null value fails the instanceof test and reaches
        // the second branch.
        if (((ex instanceof WebOperation.WebOperationHttpException)) && (((WebOperation.WebOperationHttpException)ex).getHttpCode() == 401))
            showToast(R.string.username_error);
        else if (ex == null)
            showToast(R.string.default_network_error);
        else
            showToast(ex.toString());
    }

    protected void onLoginSucceeded(WebOperation.OperationResult result)
    {
        LoginOperation.LoginResult loginResult = (LoginOperation.LoginResult)result.getResponseContent();
        UserAccount.getUser(this).setLoginResult(loginResult, true);

        UserQuotaManager.setQuickPass(loginResult.quickPass);
        dismissDialog("login");
        gotoBindingActivity();

        // The broadcast and the usage upload run after navigation has started, even when this
        // activity is already finishing.
        Intent broadcastIntent = new Intent("login_succeed");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

        UsageUploader.uploadUsageInfo(this, "loginOK");
    }

    final class TencentLoginListener
            implements IUiListener
    {
        final LoginActivity40 loginActivity = LoginActivity40.this;

        TencentLoginListener()
        {
        }

        @Override
        public final void onCancel()
        {
        }

        @Override
        public final void onComplete( Object o)
        {
            LoginActivity40.this.runOnUiThread(new QQLoginRunnable(this));
        }

        @Override
        public final void onError( UiError uiError)
        {
            LoginActivity40.this.runOnUiThread(new LoginFailedRunnable(this));
        }
    }
}
