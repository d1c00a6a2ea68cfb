/*
 * Keeps the login button enabled only while both the username and password fields hold text,
 * rechecking both fields on every text change.
 */
package me.garsavio.Common.Activities.Account;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginInputWatcher implements TextWatcher
{
    final GarsavioLoginActivity40 activity;

    LoginInputWatcher(GarsavioLoginActivity40 activity)
    {
        super();
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Both fields are read directly rather than s, so one watcher serves either field; e.g.
        // username "a" with an empty password disables the button.
        if ((this.activity.mUsernameEdit.getText().toString().length() > 0)
                && (this.activity.mPasswordEdit.getText().toString().length() > 0))
        {
            this.activity.mLoginButton.setEnabled(true);
        }
        else
        {
            this.activity.mLoginButton.setEnabled(false);
        }
    }

    public final void afterTextChanged(Editable s)
    {
    }
}
