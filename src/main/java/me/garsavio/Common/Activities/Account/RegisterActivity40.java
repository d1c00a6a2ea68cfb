/*
 * Registration screen for username and password, built on the login screen it extends. After local
 * checks, gotoRegister first starts a login with the entered credentials. If that login fails with
 * HTTP 401, onLoginFailed sends a RegisterAccountOperation whose RegisterResultCallback handles
 * the outcome. The register button starts disabled, and RegisterInputWatcher watches both fields.
 * A result for request code 53 either marks the user logged in and continues, or (result 2)
 * switches to RegisterSelectionActivity. Extras "k2" and "k3" prefill the fields and are passed on
 * again when switching to login.
 */
package me.garsavio.Common.Activities.Account;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.RegisterAccountOperation;
import me.garsavio.Common.Utility.GarsavioLinkUtils;
import me.garsavio.Common.Utility.StringUtils;
import me.garsavio.Common.Utility.UsernameValidator;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

@LayoutId(idStr = "activity_register_40")
public class RegisterActivity40 extends LoginActivity40 {

    /**
     * Tag of the progress dialog shown while registering. onLoginFailed closes it on every error
     * except 401.
     */
    private static final String REGISTER_DIALOG = "register";

    @ViewInject(idStr = "register_edittext_username")
    EditText mUsernameEdit;

    @ViewInject(idStr = "register_edittext_password")
    EditText mPasswordEdit;

    @ViewInject(idStr = "register_checkbox_terms")
    private CheckBox mCheckbox;

    @ViewInject(idStr = "register_button_reg")
    View mRegBtn;

    /**
     * One watcher instance, holding this activity, is shared by the username and password fields.
     */
    private TextWatcher mTextWatcher = new RegisterInputWatcher(this);

    /**
     * Closes this screen and opens the login route. It carries the next URL and bundle from
     * getNextUrlNBundle, plus the typed username ("k2") and password ("k3"), so the login form can
     * be prefilled.
     */
    protected void gotoLoginView() {
        finish();
        Pair pair = getNextUrlNBundle();
        ActivityRouter.open(this, "garsavio://account/login/", "an_login_url",
                pair.first, "an_login_bundle", pair.second,
                "k2", mUsernameEdit.getText().toString(),
                "k3", mPasswordEdit.getText().toString());
    }

    @ClickHandler(idStr = "register_button_reg")
    protected void gotoRegister(final View btn) {
        // Checks run in this order: username format, password format, terms checkbox. The first
        // failure shows its own toast and stops, so a bad username hides any password error.
        String username = mUsernameEdit.getText().toString();
        if (!UsernameValidator.isUsernameValid(username)) {
            showToast(R.string.register_username_err);
            return;
        }

        String password = mPasswordEdit.getText().toString();
        if (!UsernameValidator.isPasswordValid(password)) {
            showToast(R.string.register_password_err);
            return;
        }

        if (!mCheckbox.isChecked()) {
            showToast(R.string.register_terms_err);
            return;
        }

        // The "register" dialog stays up through the login attempt and a possible register
        // request.
        showDialog(R.string.registering_hint, REGISTER_DIALOG);

        String passwordMd5 = mPasswordEdit.getText().toString();
        // Registration starts as a login attempt. onLoginFailed turns a 401 reply into the actual
        // register request.
        login(0, mUsernameEdit.getText().toString(), passwordMd5, 1, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 53 is handled here; every other request code goes to LoginActivity40.
        if (requestCode == 53) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the stored user is flagged as logged in and as having free, then
                // finishAndJump moves on to the pending target.
                UserAccount.getUser(getApplicationContext()).setIsLoggedIn(true);
                UserAccount.getUser(this).setHasFree(true);
                finishAndJump();
            } else if (resultCode == 2) {
                finish();
                Pair pair = getNextUrlNBundle();
                ActivityLauncher.open(this, RegisterSelectionActivity.class,
                        "an_login_url", pair.first,
                        "an_login_bundle", pair.second);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(getString(R.string.register_title));

        // Focus goes to the username field so typing starts there.
        mUsernameEdit.setFocusable(true);
        mUsernameEdit.setFocusableInTouchMode(true);
        mUsernameEdit.requestFocus();

        // 第三方登陆
        findViewById(R.id.register_button_sina_login).setOnClickListener(new RegisterSinaClickListener(this));
        findViewById(R.id.register_button_qq_login).setOnClickListener(new RegisterQqClickListener(this));

        // 设置超链
        GarsavioLinkUtils.openOnClick(this, R.id.register_textview_terms, "garsavio://utility/common_web/",
                new Object[]{"z5", HostManager.getInstance(getApplicationContext()).onlineHost() + "/webapp/statement/",
                "z6", getString(R.string.declaration)});

        // The action bar's navigation button carries the login label and is handled by
        // RegisterLoginClickListener.
        getCYSupportActionBar().setNaviBtn(getString(R.string.login), new RegisterLoginClickListener(this));

        // The register button starts disabled. RegisterInputWatcher, attached to both fields next,
        // receives every text change.
        mRegBtn.setEnabled(false);
        mUsernameEdit.addTextChangedListener(mTextWatcher);
        mPasswordEdit.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onLoginFailed(Exception err) {
        // The inherited "login" dialog closes first. The "register" dialog stays open while a 401
        // leads into registration.
        dismissDialog("login");

        int errCode;
        // Only an HTTP exception with code 401 starts registration. Other HTTP codes and non-HTTP
        // errors fall through to the generic error toast.
        if (err instanceof WebOperation.WebOperationHttpException) {
            WebOperation.WebOperationHttpException httpErr = (WebOperation.WebOperationHttpException) err;
            errCode = httpErr.getHttpCode();

            switch (errCode) {
                case 401:
                    // The fields are read again here, so the values sent are those present when
                    // the login failed.
                    String password = mPasswordEdit.getText().toString();
                    String username = mUsernameEdit.getText().toString();
                    RegisterAccountOperation operation = new RegisterAccountOperation(username, password,
                            new RegisterResultCallback(this, username));
                    operation.sendOperation(getScheduler());
                    // Returns with the register dialog still shown and no toast.
                    return;
            }
        }

        dismissDialog(REGISTER_DIALOG);
        showToast(R.string.default_network_error);
    }

    @Override
    protected void parseExtras() {
        // Base extras are parsed first. Absent or empty "k2" and "k3" values are skipped, so they
        // never clear a field.
        super.parseExtras();
        Bundle data = getIntent().getExtras();
        if (data == null) {
            return;
        }

        String username = data.getString("k2");
        if (!StringUtils.isEmpty(username)) {
            mUsernameEdit.setText(username);
        }

        String password = data.getString("k3");
        if (!StringUtils.isEmpty(password)) {
            mPasswordEdit.setText(password);
        }
    }
}
