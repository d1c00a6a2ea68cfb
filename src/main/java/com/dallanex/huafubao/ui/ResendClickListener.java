package com.dallanex.huafubao.ui;

import android.view.View;

import com.dallanex.huafubao.view.CountDownButton;

/** Asks the billing server to text the user again. */
final class ResendClickListener implements View.OnClickListener {
	private final BillingPadActivity owner;
	private final CountDownButton button;

	ResendClickListener(BillingPadActivity owner, CountDownButton button) {
		this.owner = owner;
		this.button = button;
	}

	public void onClick(View view) {
		button.start();
		owner.startPayment();
	}
}
