package me.garsavio.Common.Activities.MediaCenter;

import android.content.DialogInterface;

/**
 * Button 0 ("ok") of the unsubscribe confirmation unsubscribes; cancel does nothing.
 */
final class TipListUnsubscribeConfirmListener implements DialogInterface.OnClickListener {
    final TipListUnsubscribeClickListener host;

    TipListUnsubscribeConfirmListener(TipListUnsubscribeClickListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.host.activity.unsubscribe();
        }
    }
}
