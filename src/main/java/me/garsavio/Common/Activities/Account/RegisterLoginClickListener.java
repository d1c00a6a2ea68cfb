/*
 * Click listener on the register screen that switches to the login view through the activity's
 * gotoLoginView.
 */
package me.garsavio.Common.Activities.Account;

import android.view.View;

final class RegisterLoginClickListener implements View.OnClickListener
{
    final RegisterActivity40 activity;

    RegisterLoginClickListener(RegisterActivity40 activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        this.activity.gotoLoginView();
    }
}
