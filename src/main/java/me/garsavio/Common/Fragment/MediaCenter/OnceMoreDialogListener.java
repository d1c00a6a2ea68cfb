package me.garsavio.Common.Fragment.MediaCenter;

import android.content.DialogInterface;

/**
 * Button 1 ("ok") of the once-more alert starts the ranking again; button 0 only closes it.
 */
final class OnceMoreDialogListener implements DialogInterface.OnClickListener {
    final LoseWeightRankingFragment fragment;

    OnceMoreDialogListener(LoseWeightRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            fragment.onceMore();
        }
    }
}
