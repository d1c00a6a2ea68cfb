package com.dallanex.huafubao.ui;

enum DialogState {
	PROGRESS, ALERT, NONE
}
