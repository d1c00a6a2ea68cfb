package com.dallanex.huafubao.ui;

import android.view.View;

final class QueryClickListener implements View.OnClickListener {
	private final BillingPadActivity owner;

	QueryClickListener(BillingPadActivity owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.setDialogState(DialogState.PROGRESS);
		BillingPadActivity.queryOrder(owner);
	}
}
