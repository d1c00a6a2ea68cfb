/*
 * Dialog click handler that closes VipIntroActivity whichever button is pressed. It opens the
 * patient profile screen only when the first button (index 0) is chosen.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.content.DialogInterface;

import me.garsavio.Common.Activities.UserCenter.Profile.PatientProfileInfoActivity40;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class ProfileRedirectListener implements DialogInterface.OnClickListener {
    final VipIntroActivity activity;

    ProfileRedirectListener(VipIntroActivity vipIntroActivity) {
        this.activity = vipIntroActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
        if (which == 0)
            ActivityLauncher.open(this.activity, PatientProfileInfoActivity40.class);
    }
}
