/*
 * Manages a four-box PIN entry found by fixed ids in an activity or a dialog. Each box gets its
 * own PinTextWatcher and PinKeyListener built from this instance and that box. moveToNextInput,
 * moveToPrevInput and submitPin are package-private, so only code in this package can call them.
 * Focus moves only along the fixed order pin1, pin2, pin3, pin4. submitPin hands the joined text
 * of all four boxes to the OnInputPinListener.
 */
package me.garsavio.Common.View;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;

public final class PinCodeInput {
    private EditText pin1;
    private EditText pin2;
    private EditText pin3;

    /**
     * Package-private, unlike the other boxes, so code in this package can reach the last box
     * directly.
     */
    EditText pin4;
    private OnInputPinListener inputListener;
    private TextView tips;

    public PinCodeInput(Activity activity,
            OnInputPinListener onInputPinListener) {
        this.inputListener = onInputPinListener;
        this.pin1 = ((EditText) activity.findViewById(R.id.pincode_input_1));
        this.pin2 = ((EditText) activity.findViewById(R.id.pincode_input_2));
        this.pin3 = ((EditText) activity.findViewById(R.id.pincode_input_3));
        this.pin4 = ((EditText) activity.findViewById(R.id.pincode_input_4));
        this.tips = ((TextView) activity.findViewById(R.id.pincode_tips));

        initialize();
    }

    public PinCodeInput(Dialog dialog, OnInputPinListener onInputPinListener) {
        this.inputListener = onInputPinListener;
        this.pin1 = ((EditText) dialog.findViewById(R.id.pincode_input_1));
        this.pin2 = ((EditText) dialog.findViewById(R.id.pincode_input_2));
        this.pin3 = ((EditText) dialog.findViewById(R.id.pincode_input_3));
        this.pin4 = ((EditText) dialog.findViewById(R.id.pincode_input_4));
        this.tips = ((TextView) dialog.findViewById(R.id.pincode_tips));

        initialize();
    }

    /**
     * All four boxes must exist in the layout; each gets a separate watcher and key listener tied
     * to that box.
     */
    private void initialize() {
        EditText[] pins = {
                this.pin1, this.pin2, this.pin3, this.pin4
        };

        for (int i = 0; i < pins.length; i++) {
            EditText pin = pins[i];
            pin.addTextChangedListener(new PinTextWatcher(this, pin));
            pin.setOnKeyListener(new PinKeyListener(this, pin));
        }
    }

    /**
     * There is no next box after pin4 or for any unrelated view, so nothing happens. Otherwise the
     * next box takes focus with the cursor after its existing text.
     */
    final void moveToNextInput(View current) {
        EditText next = null;

        if (current == this.pin1) {
            next = this.pin2;
        } else {
            if (current == this.pin2) {
                next = this.pin3;
            } else {
                if (current == this.pin3) {
                    next = this.pin4;
                }
            }
        }

        if (next != null) {
            next.requestFocus();
            next.setSelection(next.getText().length());
        }
    }

    final void moveToPrevInput(View current) {
    	moveToPrevInput(current, false);
    }

    /**
     * The mirror of moveToNextInput, where pin1 has no previous box. With clearPin true, the
     * previous box is emptied before it takes focus, so the cursor lands at 0.
     */
    final void moveToPrevInput(View current, boolean clearPin) {
        EditText previous = null;

        if (current == this.pin2) {
            previous = this.pin1;
        } else {
            if (current == this.pin3) {
                previous = this.pin2;
            } else {
                if (current == this.pin4) {
                    previous = this.pin3;
                }
            }
        }

        if (previous != null) {
        	if (clearPin)
        		previous.setText("");
            previous.requestFocus();
            previous.setSelection(previous.getText().length());
        }
    }

    /**
     * Clears every box and returns focus to pin1 so entry restarts from the first box.
     */
    public final void reset() {
        this.pin1.setText("");
        this.pin2.setText("");
        this.pin3.setText("");
        this.pin4.setText("");
        this.pin1.requestFocus();
    }

    /**
     * id is a string resource id, passed to TextView.setText(int).
     */
    public final void setHint(int id) {
        this.tips.setText(id);
    }

    /**
     * Requests the soft keyboard for pin1 with no flags.
     */
    public final void showInput() {
        ((InputMethodManager) this.pin1.getContext().getSystemService("input_method")).showSoftInput(this.pin1, 0);
    }

    final void submitPin() {
        // Joins the boxes in order, so 1, 2, 3 and 4 give "1234". Boxes are not checked for being
        // filled, so an empty box adds nothing to the string.
        this.inputListener.onInputPin(this.pin1.getText().toString() + this.pin2.getText() + this.pin3.getText() + this.pin4.getText());
    }

    /**
     * Receives the joined PIN string from submitPin.
     */
    public static abstract interface OnInputPinListener {
        public abstract void onInputPin(String pin);
    }
}
