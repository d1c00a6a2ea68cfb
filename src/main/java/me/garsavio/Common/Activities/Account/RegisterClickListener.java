package me.garsavio.Common.Activities.Account;

import android.view.View;

/**
 * Opens the register screen from the login screen's action bar.
 */
final class RegisterClickListener implements View.OnClickListener {
    final GarsavioLoginActivity40 activity;

    RegisterClickListener(GarsavioLoginActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.gotoRegister();
    }
}
