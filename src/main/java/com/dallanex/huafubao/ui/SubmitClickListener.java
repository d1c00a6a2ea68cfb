package com.dallanex.huafubao.ui;

import android.view.View;
import android.widget.Toast;

/** Order button: takes the phone number once it has 11 digits starting with 1. */
final class SubmitClickListener implements View.OnClickListener {
	private final BillingPadActivity owner;

	SubmitClickListener(BillingPadActivity owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		String mobile = owner.phoneEdit.getText().toString().trim();
		if (!mobile.matches("1\\d{10}")) {
			Toast.makeText(owner, "\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u624B\u673A\u53F7\u7801", Toast.LENGTH_SHORT).show();
			return;
		}
		owner.setDialogState(DialogState.PROGRESS);
		BillingPadActivity.submitMobile(owner, mobile);
	}
}
