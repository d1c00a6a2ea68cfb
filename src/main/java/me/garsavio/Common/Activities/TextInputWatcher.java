/*
 * Calls TextInputActivity.HintShow after every edit to the input and leaves the other two
 * TextWatcher callbacks empty.
 */
package me.garsavio.Common.Activities;

import android.text.Editable;
import android.text.TextWatcher;

final class TextInputWatcher implements TextWatcher {
    final TextInputActivity activity;

    TextInputWatcher(TextInputActivity inputActivity) {
        this.activity = inputActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after the edit has been applied, so HintShow sees the final content.
        this.activity.HintShow();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
