/*
 * Click handler for the action bar button set up for final rankings; it reaches the ranking
 * fragment through its result listener to show the once-more dialog.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.view.View;

final class OnceMoreClickListener implements View.OnClickListener {
    final RankingResultListener listener;

    OnceMoreClickListener(RankingResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.fragment.showOnceMoreDialog();
    }
}
