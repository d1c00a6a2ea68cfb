package me.garsavio.Common.Activities.Account;

import android.view.View;

/**
 * Starts the QQ sign-in.
 */
final class QqLoginClickListener implements View.OnClickListener {
    final GarsavioLoginActivity40 activity;

    QqLoginClickListener(GarsavioLoginActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.gotoLoginByTencent();
    }
}
