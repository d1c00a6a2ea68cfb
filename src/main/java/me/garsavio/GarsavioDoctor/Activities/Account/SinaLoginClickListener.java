/*
 * Click listener that sends a tap to the owning activity's Sina login flow. The clicked view is
 * ignored.
 */
package me.garsavio.GarsavioDoctor.Activities.Account;

import android.view.View;

final class SinaLoginClickListener implements View.OnClickListener {
    final RegisterSelectionActivity activity;

    SinaLoginClickListener(RegisterSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.gotoLoginBySina();
    }
}
