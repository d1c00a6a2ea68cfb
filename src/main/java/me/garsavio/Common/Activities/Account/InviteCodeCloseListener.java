/*
 * Click listener that closes the invite-code screen by finishing its activity, without setting any
 * result here.
 */
package me.garsavio.Common.Activities.Account;

import android.view.View;

final class InviteCodeCloseListener implements View.OnClickListener
{
    final InputInviteCodeActivity activity;

    InviteCodeCloseListener(InputInviteCodeActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        this.activity.finish();
    }
}
