/*
 * Lets a tap dismiss the splash fragment before its timed removal by removing it through its
 * activity's support fragment manager.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

final class SplashDismissClickListener implements View.OnClickListener {
    final LoseWeightSplashFragment fragment;

    SplashDismissClickListener(LoseWeightSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentManager fm = this.fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this.fragment);
        // Allowing state loss, like the commit that added the splash, keeps a tap after the
        // activity saved its state from throwing.
        ft.commitAllowingStateLoss();
    }
}
