package com.dallanex.huafubao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A spinner that the user cannot cancel. */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		setCancelable(false);
	}
}
