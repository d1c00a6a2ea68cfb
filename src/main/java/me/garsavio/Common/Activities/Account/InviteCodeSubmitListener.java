/*
 * Click listener that hands each tap to the invite-code activity's submitCode, which does the
 * actual submission.
 */
package me.garsavio.Common.Activities.Account;

import android.view.View;

final class InviteCodeSubmitListener implements View.OnClickListener
{
    final InputInviteCodeActivity activity;

    InviteCodeSubmitListener(InputInviteCodeActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        this.activity.submitCode();
    }
}
