/*
 * Handles clicks on the user center's action-bar navigation button by opening SoftwaresActivity
 * from the fragment's host activity through ActivityLauncher.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.view.View;

import me.garsavio.Common.Activities.About.SoftwaresActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SoftwaresClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;

    SoftwaresClickListener(final UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        ActivityLauncher.open(fragment.getActivity(), SoftwaresActivity.class);
    }
}
