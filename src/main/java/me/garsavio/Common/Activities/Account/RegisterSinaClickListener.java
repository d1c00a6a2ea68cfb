/*
 * Click listener on the register screen that starts Sina login through the activity's
 * gotoLoginBySina.
 */
package me.garsavio.Common.Activities.Account;

import android.view.View;

final class RegisterSinaClickListener implements View.OnClickListener
{
    final RegisterActivity40 activity;

    RegisterSinaClickListener(RegisterActivity40 activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        this.activity.gotoLoginBySina();
    }
}
