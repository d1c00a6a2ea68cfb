package me.garsavio.Common.Activities.Account;

import android.view.View;

/**
 * Starts the QQ sign-in from the register screen.
 */
final class RegisterQqClickListener implements View.OnClickListener {
    final RegisterActivity40 activity;

    RegisterQqClickListener(RegisterActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.gotoLoginByTencent();
    }
}
