package me.garsavio.Common.View;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * DEL in an empty field goes back to the previous field and empties it.
 */
final class PinKeyListener implements View.OnKeyListener {
    final PinCodeInput input;
    final EditText editText;

    PinKeyListener(PinCodeInput input, EditText editText) {
        this.input = input;
        this.editText = editText;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && editText.getText().length() == 0) {
            input.moveToPrevInput(v, true);
            return true;
        }
        return false;
    }
}
