/*
 * Delayed task that removes a given splash fragment through the activity of the ranking fragment
 * it reaches via the result listener.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

final class RemoveSplashRunnable implements Runnable {
    final RankingResultListener listener;
    final LoseWeightSplashFragment splashFragment;

    RemoveSplashRunnable(RankingResultListener listener, LoseWeightSplashFragment loseWeightSplashFragment) {
        this.listener = listener;
        this.splashFragment = loseWeightSplashFragment;
    }

    @Override
    public final void run() {
        // If anything fails, such as getActivity() returning null after the fragment detaches
        // during the delay, the exception is caught and the removal is skipped.
        try {
            FragmentManager fm2 = this.listener.fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction ft2 = fm2.beginTransaction();
            ft2.remove(this.splashFragment);
            ft2.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }
}
