package me.garsavio.Common.Activities.MediaCenter;

import android.content.DialogInterface;

/**
 * Button 0 ("ok") of the unsubscribe confirmation unsubscribes; cancel does nothing.
 */
final class HealthProgramTipUnsubscribeConfirmListener implements DialogInterface.OnClickListener {
    final HealthProgramTipMoreChoiceListener host;

    HealthProgramTipUnsubscribeConfirmListener(HealthProgramTipMoreChoiceListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.host.host.activity.unsubscribe();
        }
    }
}
