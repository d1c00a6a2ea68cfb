/*
 * Handles the successful SMS-registration dialog. Any button passes the username and password from
 * the SmsRegResult to gotoLogin, which prefills the login screen with them.
 */
package me.garsavio.Common.Activities.Account;

import android.content.DialogInterface;

import me.garsavio.Common.Data40.SmsRegResult;

final class SmsRegOkClickListener implements DialogInterface.OnClickListener {

    SmsRegOkClickListener(RegisterSelectionActivity activity, SmsRegResult regResult) {
        this.activity = activity;
        this.regResult = regResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.gotoLogin(this.regResult.getUsername(), this.regResult.getPassword(), true);
    }

    final RegisterSelectionActivity activity;
    final SmsRegResult regResult;
}
