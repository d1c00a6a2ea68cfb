/*
 * Cancel handler for the older weight picker on the subscribe screen, which only dismisses the
 * dialog tagged dialog_weight.
 */
package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import android.view.View;

final class SubscribeWeightCancelListener implements View.OnClickListener {
    final LoseWeightSubscribeActivity activity;

    SubscribeWeightCancelListener(LoseWeightSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissDialog("dialog_weight");
    }
}
