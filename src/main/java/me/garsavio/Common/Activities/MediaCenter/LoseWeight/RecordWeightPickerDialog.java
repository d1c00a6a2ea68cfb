package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import android.content.Context;

import me.garsavio.Common.Dialog.NumberPickerDialog;

final class RecordWeightPickerDialog extends NumberPickerDialog {
    final LoseWeightRecordActivity activity;

    /**
     * string and string2 receive "299.9" and "000.0" from the activity.
     */
    RecordWeightPickerDialog(LoseWeightRecordActivity activity,
            Context context, String string, String string2, String value) {
        super(context, string, string2, value);
        this.activity = activity;
    }

    /**
     * Base onOk runs first, then the activity adds the 公斤 suffix and shows the value.
     */
    @Override
    public final void onOk(String value) {
        super.onOk(value);
        activity.onWeightChoosed(value);
    }

}
