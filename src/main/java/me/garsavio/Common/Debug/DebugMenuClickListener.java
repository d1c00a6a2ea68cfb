package me.garsavio.Common.Debug;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Opens the debug menu (DebugDialogFragment) from the view DebugDialogFragment.enableDebugIfDebug
 * shows in debug builds.
 */
final class DebugMenuClickListener implements View.OnClickListener {
    private final FragmentActivity mActivity;

    DebugMenuClickListener(FragmentActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onClick(View view) {
        new DebugDialogFragment().show(this.mActivity.getSupportFragmentManager(), "debug");
    }
}
