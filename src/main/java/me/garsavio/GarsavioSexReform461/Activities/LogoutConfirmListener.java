/*
 * Handles the logout confirmation dialog. For the button with index 0 it logs the user out,
 * notifies the popup's logout listener if one is set, and switches the popup to its logged-out
 * rows.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.content.DialogInterface;

import me.garsavio.Common.user.UserAccount;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final MainMenuPopup menu;

    LogoutConfirmListener(MainMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            UserAccount.getUser(this.menu.mContext).logout();
            if (this.menu.mOnStateListener != null) {
                this.menu.mOnStateListener.onLogout();
            }
            this.menu.setLogin(false);
        }
    }
}
