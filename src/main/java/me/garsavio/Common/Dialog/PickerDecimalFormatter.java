package me.garsavio.Common.Dialog;

import me.garsavio.Common.Widget.NumberPicker;

/**
 * Shows a decimal digit after a dot, e.g. 5 as ".5".
 */
final class PickerDecimalFormatter implements NumberPicker.Formatter {
    final NumberPickerDialog dialog;

    PickerDecimalFormatter(NumberPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final String toString(int value) {
        return "." + value;
    }
}
