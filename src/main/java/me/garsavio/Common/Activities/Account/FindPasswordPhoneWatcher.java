/*
 * Watches the phone field on the find-password screen and enables the submit button once the field
 * holds any text.
 */
package me.garsavio.Common.Activities.Account;

import android.text.Editable;
import android.text.TextWatcher;

final class FindPasswordPhoneWatcher implements TextWatcher
{
    final FindPasswordActivity activity;

    FindPasswordPhoneWatcher(FindPasswordActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Reads the field itself rather than s, and never disables the button, so clearing the
        // field afterwards leaves the button enabled.
        if (this.activity.mPhoneEdit.getText().toString().length() > 0)
        {
            this.activity.mSubmit.setEnabled(true);
        }
    }

    public final void afterTextChanged(Editable s)
    {
    }
}
