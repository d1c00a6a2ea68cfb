package me.garsavio.Common.Activities.MediaCenter;

import android.content.Context;

import me.garsavio.Common.Dialog.NumberPickerDialog;

final class BabyWeightPickerDialog extends NumberPickerDialog {
    final HealthProgramBabyWeightActivity activity;

    /**
     * string and string2 receive "99.9" and "00.0" from the activity.
     */
    BabyWeightPickerDialog(HealthProgramBabyWeightActivity activity,
            Context context, String string, String string2, String value) {
        super(context, string, string2, value);
        this.activity = activity;
    }

    @Override
    public final void onOk(String value) {
        super.onOk(value);
        activity.onWeightChoosed(value);
    }
}
