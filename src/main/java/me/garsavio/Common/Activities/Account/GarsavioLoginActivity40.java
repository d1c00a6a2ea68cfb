/*
 * Builds the username-and-password login screen on top of LoginActivity40, whose login method does
 * the actual sign-in. Both input fields share one focus listener and one text watcher, the login
 * button has its own click listener, and the optional Sina and QQ buttons are wired only when the
 * layout contains them. Extras can prefill the fields. When k4 is set and both values are present,
 * a login starts as soon as the screen is created. The register action passes the pending next URL
 * and bundle on, and two separate links open the find-password page.
 */
package me.garsavio.Common.Activities.Account;

import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.GarsavioLinkUtils;
import me.garsavio.Common.Utility.StringUtils;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_login_40")
@UrlRoute(url = "garsavio://account/login_40/")
public class GarsavioLoginActivity40 extends LoginActivity40
{
    @ExtraBinding(key = "z13")
    protected String mTitle;

    /**
     * When true, parseExtras does not add the register button to the action bar.
     */
    @ExtraBinding(key = "j8")
    protected boolean mForgetPin = false;

    @ViewInject(idStr = "login_edittext_username")
    protected EditText mUsernameEdit;

    @ViewInject(idStr = "login_edittext_password")
    protected EditText mPasswordEdit;

    @ViewInject(idStr = "login_button_login")
    protected TextView mLoginButton;
    @ViewInject(idStr = "login_scrollview_bottom")
    protected ScrollView mScrollView;
    @ExtraBinding(key = "k2")
    protected String mDefUsername;

    @ExtraBinding(key = "k3")
    protected String mDefPassword;

    @ExtraBinding(key = "k4")
    protected boolean mAutoLogin;
    /**
     * One listener instance is shared by the username and password fields.
     */
    private View.OnFocusChangeListener mOnFocusChangedListener = new FocusScrollListener(this);

    private TextWatcher mTextWatcher = new LoginInputWatcher(this);

    @ClickHandler(idStr = "login_textview_findpass")
    protected void gotoForgetPass(View view)
    {
        ActivityLauncher.open(this, FindPasswordActivity.class);
    }

    protected void gotoLoginByGarsavio()
    {
        // Uses account type 0 and autoLogin 1, which LoginActivity40.login turns into a true flag
        // for LoginOperation.
        login(0, this.mUsernameEdit.getText().toString(),
                this.mPasswordEdit.getText().toString(), 1);
    }

    protected void gotoRegister()
    {
        Pair pair = getNextUrlNBundle();

        // The next URL and bundle are passed on under the same keys that LoginActivity40 binds, so
        // the destination to open after login is not lost during registration.
        ActivityLauncher.open(this, RegisterActivity40.class, "an_login_url", pair.first,
                "an_login_bundle", pair.second);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        this.mUsernameEdit.setOnFocusChangeListener(this.mOnFocusChangedListener);
        this.mPasswordEdit.setOnFocusChangeListener(this.mOnFocusChangedListener);
        this.mUsernameEdit.addTextChangedListener(this.mTextWatcher);
        this.mPasswordEdit.addTextChangedListener(this.mTextWatcher);

        this.mLoginButton.setOnClickListener(new LoginButtonClickListener(this));

        // A second route to the find-password page, separate from the gotoForgetPass handler on
        // another view.
        GarsavioLinkUtils.openOnClick(this, R.id.forget_pass, "garsavio://account/find_password/", new Object[0]);

        View sinaBtn = findViewById(R.id.login_button_sina_login);
        // The third-party buttons are looked up by id and left unwired when the layout does not
        // contain them.
        if (sinaBtn != null)
        {
            sinaBtn.setOnClickListener(new SinaLoginClickListener(this));
        }
        View qqBtn = findViewById(R.id.login_button_qq_login);
        if (qqBtn != null)
        {
            qqBtn.setOnClickListener(new QqLoginClickListener(this));
        }

        // Auto login needs k4 and both a default username and a default password; for example,
        // with k4 set but no password, focus goes to the username field instead.
        if (this.mAutoLogin && !StringUtils.isEmpty(this.mDefUsername) && !StringUtils.isEmpty(this.mDefPassword))
        {
            login(0, this.mDefUsername, this.mDefPassword, 1);
        }
        else
        {
            this.mUsernameEdit.setFocusable(true);
            this.mUsernameEdit.setFocusableInTouchMode(true);
            this.mUsernameEdit.requestFocus();
        }
        // The login button is disabled as the final setup step, after any auto login has already
        // started.
        this.mLoginButton.setEnabled(false);
    }

    @Override
    protected void parseExtras()
    {
        super.parseExtras();
        // Fields are filled only from non-empty extras; otherwise their layout text is left alone.
        if (!StringUtils.isEmpty(this.mDefUsername)) {
            this.mUsernameEdit.setText(this.mDefUsername);
        }
        if (!StringUtils.isEmpty(this.mDefPassword)) {
            this.mPasswordEdit.setText(this.mDefPassword);
        }
        if (!this.mForgetPin) {
            getCYSupportActionBar().setNaviBtn(getString(R.string.register),  new RegisterClickListener(this));
        }
    }
}
