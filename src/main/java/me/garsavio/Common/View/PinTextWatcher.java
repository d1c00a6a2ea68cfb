package me.garsavio.Common.View;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Once a field holds a character, focus moves to the next field; on the last field the PIN is
 * submitted.
 */
final class PinTextWatcher implements TextWatcher {
    final PinCodeInput input;
    final EditText editText;

    PinTextWatcher(PinCodeInput input, EditText editText) {
        this.input = input;
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            if (editText == input.pin4) {
                input.submitPin();
            } else {
                input.moveToNextInput(editText);
            }
        }
    }
}
