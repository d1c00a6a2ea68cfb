package me.garsavio.Common.Activities.Base;

import android.widget.TabHost;

/**
 * Passes each tab switch to the activity's onTabSelected, using the tab's id.
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
    final CYSupportFragTabActivity activity;

    TabChangeListener(CYSupportFragTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        activity.onTabSelected(tabId);
    }
}
