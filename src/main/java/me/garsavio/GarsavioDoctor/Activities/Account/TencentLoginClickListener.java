/*
 * Click listener that sends a tap to the owning activity's Tencent login flow. The clicked view is
 * ignored.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.view.View;

final class TencentLoginClickListener implements View.OnClickListener {
    final RegisterSelectionActivity activity;

    TencentLoginClickListener(RegisterSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.gotoLoginByTencent();
    }
}
