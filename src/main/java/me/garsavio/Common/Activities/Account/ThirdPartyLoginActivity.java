/*
 * Third-party sign-in screen. When account type "c0" is 1, it starts Weibo SSO authorization as
 * soon as the screen is created. The SDK's result reaches onActivityResult, which forwards it to
 * the SsoHandler. WeiboAuthCallback then builds an access token and, if the session is valid,
 * stores it with the uid and user name and calls onAuthReturn. In auth-only mode ("c1") that just
 * returns RESULT_OK; otherwise it logs in once with prefixed credentials and saves the nick. A
 * cancel or SDK error finishes the screen.
 */
package me.garsavio.Common.Activities.Account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.SNSUtils.AccessTokenKeeper;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * 第三方登陆页
 */
@UrlRoute(url = "garsavio://account/login/3party/")
@LayoutId(idStr = "activity_3party")
public class ThirdPartyLoginActivity extends LoginActivity40 {

    /**
     * Only 1 has behavior here; any other value opens no auth page and keeps the default title.
     */
    @ExtraBinding(key = "c0")
    private int mAccountType;

    @ExtraBinding(key = "c1")
    private boolean mIsAuthOnly = false;


    /**
     * Static, so the latest token outlives this activity instance and is reachable from other
     * classes.
     */
    public static Oauth2AccessToken sAccessToken;
    /**
     * Ensures the login request goes out at most once per instance, even if the auth callback
     * fires again.
     */
    protected boolean mLoginReturned = false;

    //微博:
    private WeiboAuth mWeiboAuth ;
    private final class WeiboAuthCallback implements WeiboAuthListener {
        @Override
        public final void onComplete(final Bundle values) {
            final String accessToken = values.getString("access_token");
            final String expiresIn = values.getString("expires_in");
            final String uid = values.getString("uid");
            final String userName=values.getString("userName");

            sAccessToken = new Oauth2AccessToken(accessToken, expiresIn);
            // If the session is invalid, nothing is stored and the screen stays open.
            if (sAccessToken.isSessionValid()) {
                AccessTokenKeeper.keepAccessToken(ThirdPartyLoginActivity.this, sAccessToken, uid, userName);
               
                onAuthReturn(accessToken, uid, userName);
            }
        }

        @Override
        public final void onCancel() {
            finish();
        }

        @Override
        public final void onWeiboException(final WeiboException e) {
            showToast("验证失败，请稍后重试");
            finish();
        }
    }
    private SsoHandler mSsoHandler;
    private void onAuthReturn(String accessToken, String uid, String nick) {
        // Auth-only callers get RESULT_OK with no login and no nick update.
        if (mIsAuthOnly) {
            setResult(Activity.RESULT_OK);
            finish();

        } else {
            if (!mLoginReturned) {
                mLoginReturned = true;
                if (mAccountType == 1) {
                    // For example, uid 123 and token t give the username "@sina@123" and the
                    // password "OAuth2.0@@t".
                    login(1, "@sina@" + uid, "OAuth2.0@@" + accessToken, 1);
                    // The nick is saved right after the login is requested, without waiting for
                    // its result.
                    UserAccount.getUser(this).setNick(nick);
                }
            }
        }
    }
    private void showAuthPage() {
            if (mAccountType == 1) {
                 mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                                          "statuses/update,statuses/upload");
                // 初始化接口
                 mSsoHandler = new SsoHandler(ThirdPartyLoginActivity.this, mWeiboAuth);
                 mSsoHandler.authorize(new WeiboAuthCallback());
           
        }
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The base handler runs first, then the SsoHandler receives the same result to finish
        // authorization. The handler is null when no auth page was started.
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Authorization starts before the title is set; both depend on mAccountType being 1.
        showAuthPage();

            if (mAccountType == 1) {
            setTitle(getString(R.string.sina_login));
        }
    }
}
