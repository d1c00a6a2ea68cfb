/*
 * Click listener that passes the clicked view on to the register-selection activity's onClickLogin
 * handler.
 */
package me.garsavio.Common.Activities.Account;

import android.view.View;

final class RegisterSelectionLoginListener implements View.OnClickListener
{
    final RegisterSelectionActivity activity;

    RegisterSelectionLoginListener(RegisterSelectionActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        this.activity.onClickLogin(v);
    }
}
