package me.garsavio.Common.Dialog;

import me.garsavio.Common.Widget.NumberPicker;

/**
 * Shows the weight's decimal digit after a dot, e.g. 5 as ".5".
 */
final class WeightDecimalFormatter implements NumberPicker.Formatter {
    final WeightPickerDialogFragment fragment;

    WeightDecimalFormatter(WeightPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String toString(int value) {
        return "." + value;
    }
}
