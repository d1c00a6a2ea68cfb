/*
 * Callback for the ranking share operation: failures use the inherited ToastErrorCallback
 * handling, and a success stores the share result on the fragment before sharing starts.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.content.Context;

import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.LoseWeightRankingShareOperation;

final class ShareResultHandler extends ToastErrorCallback {
    final LoseWeightRankingFragment fragment;

    ShareResultHandler(LoseWeightRankingFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // The result is stored first because share() is called with no arguments and receives
        // nothing from this handler directly.
        this.fragment.mRaningShareResult = (LoseWeightRankingShareOperation.LoseWeightRankingShareResult) result.getResponseContent();
        this.fragment.share();
    }
}
