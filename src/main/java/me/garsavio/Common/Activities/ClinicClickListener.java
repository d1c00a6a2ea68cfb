/*
 * Sends a click on a clinic cell to HomePageActivity.onClinicClick, which reads the ClinicInfo
 * stored in the clicked view's tag.
 */
package me.garsavio.Common.Activities;

import android.view.View;

final class ClinicClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    ClinicClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.onClinicClick(view);
    }
}
