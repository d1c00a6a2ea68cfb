package com.dallanex.huafubao.ui;

import com.dallanex.huafubao.view.CountDownButton;

final class ResendCountDownListener implements CountDownButton.CountDownListener {
	public void onFinish() {
	}
}
