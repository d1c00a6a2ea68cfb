/*
 * Reacts to the test-host checkbox by switching HostManager's host, logging the current user out,
 * and then redrawing the user center. The redraw runs last so the refreshed views show the
 * logged-out state.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.widget.CompoundButton;

import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.user.UserAccount;

final class HostSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final UserCenterFragment fragment;

    HostSwitchListener(final UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // The inverse of the checked state is passed to switchHost.
        HostManager.getInstance(fragment.getAppContext()).switchHost(fragment.getAppContext(), !isChecked);
        UserAccount.getUser(fragment.getAppContext()).logout();
        fragment.refreshViews();
    }
}
