/*
 * Choice handler for the older weight picker on the record screen: it dismisses the dialog tagged
 * dialog_weight and passes the clicked view's tag string to onWeightChoosed, which saves and
 * submits it.
 */
package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import android.view.View;

final class RecordWeightChoiceListener implements View.OnClickListener {
    final LoseWeightRecordActivity activity;

    RecordWeightChoiceListener(LoseWeightRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissDialog("dialog_weight");
        activity.onWeightChoosed(v.getTag().toString());
    }
}
