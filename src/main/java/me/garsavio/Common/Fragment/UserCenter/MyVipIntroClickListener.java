/*
 * Click handler that opens the "my VIP" intro screen, using the activity of the fragment it was
 * built with.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.view.View;

import me.garsavio.Common.Activities.UserCenter.Vip.MyVipIntroActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class MyVipIntroClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    MyVipIntroClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The activity is looked up when the click happens, not when the listener is created.
        ActivityLauncher.open(this.fragment.getActivity(), MyVipIntroActivity.class);
    }
}
