package me.garsavio.Common.Activities.Account;

import android.view.View;

/**
 * Starts the Weibo sign-in.
 */
final class SinaLoginClickListener implements View.OnClickListener {
    final GarsavioLoginActivity40 activity;

    SinaLoginClickListener(GarsavioLoginActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.gotoLoginBySina();
    }
}
