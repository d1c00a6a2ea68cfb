/*
 * Click handler that shows or hides the unsubscribe section of MyVipIntroActivity.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;

final class UnsubscribeToggleListener implements View.OnClickListener {
    final MyVipIntroActivity activity;

    UnsubscribeToggleListener(MyVipIntroActivity vipIntroActivity) {
        this.activity = vipIntroActivity;
    }

    public final void onClick(View view) {
        View unsubscribeLayout = this.activity.findViewById(R.id.my_vip_intro_linear_layout_unsub);
        // 8 is View.GONE and 0 is View.VISIBLE, so each click flips the section; a section that is
        // INVISIBLE (4) becomes GONE.
        if (unsubscribeLayout.getVisibility() == 8) {
            unsubscribeLayout.setVisibility(0);
            return;
        }
        unsubscribeLayout.setVisibility(8);
    }
}
