package com.dallanex.huafubao.view;

import android.app.AlertDialog;
import android.content.Context;

/** The pad's one message box; the caller sets its text and buttons. */
public class PromptDialog extends AlertDialog {
	public PromptDialog(Context context) {
		super(context);
		setCancelable(false);
	}
}
