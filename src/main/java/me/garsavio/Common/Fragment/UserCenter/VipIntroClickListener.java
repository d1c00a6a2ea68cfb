/*
 * Click handler that opens the VIP intro screen, using the activity of the fragment it was built
 * with.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.view.View;

import me.garsavio.Common.Activities.UserCenter.Vip.VipIntroActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class VipIntroClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    VipIntroClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The activity is looked up when the click happens, not when the listener is created.
        ActivityLauncher.open(this.fragment.getActivity(), VipIntroActivity.class);
    }
}
