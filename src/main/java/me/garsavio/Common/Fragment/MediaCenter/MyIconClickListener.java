/*
 * Listener for taps on the current user's own icon in a ranking cell; onClickMyIcon has an empty
 * body, so such taps do nothing.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.view.View;

import me.garsavio.Common.LoseWeightCells.LoseWeightRankingCell;

final class MyIconClickListener implements LoseWeightRankingCell.OnClickMyIconListener {
    final LoseWeightRankingFragment fragment;

    MyIconClickListener(LoseWeightRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickMyIcon(View view) {
    }
}
