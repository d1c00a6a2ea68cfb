/*
 * Click handler whose onClick is empty, so a view given this listener reacts to taps with no
 * action.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.view.View;

final class NoOpPhotoClickListener implements View.OnClickListener {
    final RankingResultListener listener;

    NoOpPhotoClickListener(RankingResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
    }
}
