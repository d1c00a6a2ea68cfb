package com.dallanex.huafubao.ui;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
	private final BillingPadActivity owner;

	OkClickListener(BillingPadActivity owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.finishWithResult();
	}
}
