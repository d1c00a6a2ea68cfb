package com.dallanex.huafubao.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
