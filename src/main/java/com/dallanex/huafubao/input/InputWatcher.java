package com.dallanex.huafubao.input;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps a phone number field to at most 11 digits. */
public final class InputWatcher implements TextWatcher {
	private static final int PHONE_LENGTH = 11;

	private final InputType type;
	private final EditText editText;
	private final Activity activity;

	public InputWatcher(InputType type, EditText editText, Activity activity) {
		this.type = type;
		this.editText = editText;
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (type != InputType.PHONE) {
			return;
		}
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < s.length() && digits.length() < PHONE_LENGTH; i++) {
			if (Character.isDigit(s.charAt(i))) {
				digits.append(s.charAt(i));
			}
		}
		if (!digits.toString().equals(s.toString())) {
			s.replace(0, s.length(), digits);
		}
	}
}
