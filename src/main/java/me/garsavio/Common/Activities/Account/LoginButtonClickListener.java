package me.garsavio.Common.Activities.Account;

import android.view.View;

/**
 * Logs in with the typed account and password.
 */
final class LoginButtonClickListener implements View.OnClickListener {
    final GarsavioLoginActivity40 activity;

    LoginButtonClickListener(GarsavioLoginActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.gotoLoginByGarsavio();
    }
}
