/*
 * Handles clicks on the own-row icon of a ranking cell, passing the clicked view to the cell's
 * icon listener if one is set when the click happens.
 */
package me.garsavio.Common.LoseWeightCells;

import android.view.View;

final class MyIconClickListener implements View.OnClickListener {
    final LoseWeightRankingCell cell;

    MyIconClickListener(LoseWeightRankingCell cell) {
        this.cell = cell;
    }

    public final void onClick(View view) {
        if (this.cell.mOnClickMyIconListener != null)
            this.cell.mOnClickMyIconListener.onClickMyIcon(view);
    }
}
