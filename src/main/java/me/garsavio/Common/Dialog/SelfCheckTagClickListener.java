/*
 * Toggles the chosen flag of the Symptom stored under the tag_1 key of the tapped view. The
 * background switches between green (chosen) and gray to match.
 */
package me.garsavio.Common.Dialog;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Db.DbDataType;

final class SelfCheckTagClickListener implements View.OnClickListener {
    final SelfCheckConditionDialog dialog;

    SelfCheckTagClickListener(SelfCheckConditionDialog d) {
        this.dialog = d;
    }

    @Override
    public final void onClick(View view) {
        DbDataType.Symptom symptom = (DbDataType.Symptom) view.getTag(R.id.tag_1);
        // The Symptom object itself is changed, so whoever holds the same symptom sees the new
        // state.
        symptom.setChosen(!symptom.isChosen());
        if (symptom.isChosen()) {
            view.setBackgroundResource(R.drawable.button_bkg_green_40);
        } else {
            view.setBackgroundResource(R.drawable.button_bkg_gray_40);
        }
    }
}
