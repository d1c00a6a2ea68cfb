/*
 * Enables the register button only while both the username and password fields are non-empty,
 * rechecking both fields on each change.
 */
package me.garsavio.Common.Activities.Account;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterInputWatcher implements TextWatcher
{
    final RegisterActivity40 activity;

    RegisterInputWatcher(RegisterActivity40 activity)
    {
        super();
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Example: username "bob" with an empty password fails the test, so the button stays
        // disabled until a password is typed.
        if ((this.activity.mUsernameEdit.getText().toString().length() > 0)
                && (this.activity.mPasswordEdit.getText().toString().length() > 0))
        {
            this.activity.mRegBtn.setEnabled(true);
        }
        else
        {
            this.activity.mRegBtn.setEnabled(false);
        }
    }

    public final void afterTextChanged(Editable s)
    {
    }
}
