package com.dallanex.huafubao.ui;

import android.content.DialogInterface;

/** "Order again" after a network error, and "give up" on Back: both end the pad with its result. */
final class RetryClickListener implements DialogInterface.OnClickListener {
	private final BillingPadActivity owner;

	RetryClickListener(BillingPadActivity owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.finishWithResult();
	}
}
