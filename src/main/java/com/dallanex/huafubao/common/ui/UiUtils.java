package com.dallanex.huafubao.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

public final class UiUtils {
	private UiUtils() {
	}

	/** Makes the field a phone number field and puts the cursor in it. */
	public static void setup(Activity activity, EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		editText.requestFocus();
	}

	/** Asks msg; ok runs the listener, the other button only closes the question. */
	public static void showConfirm(Activity activity, String ok, String msg, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(ok, listener)
				.setNegativeButton("\u53D6\u6D88", null).show();
	}
}
