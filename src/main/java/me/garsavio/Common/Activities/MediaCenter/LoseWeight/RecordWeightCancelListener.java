/*
 * Cancel handler for the older weight picker on the record screen, which only dismisses the dialog
 * tagged dialog_weight.
 */
package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import android.view.View;

final class RecordWeightCancelListener implements View.OnClickListener {
    final LoseWeightRecordActivity activity;

    RecordWeightCancelListener(LoseWeightRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissDialog("dialog_weight");
    }
}
