package com.dallanex.huafubao.ui;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	private final BillingPadActivity owner;

	CancelListener(BillingPadActivity owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
	}
}
