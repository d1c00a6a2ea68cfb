package com.dallanex.huafubao.order;

import android.content.Context;
import android.text.TextUtils;

import com.dallanex.huafubao.util.ResUtils;

/** Outcome of a billing request: a code (CODE_OK when it went through) and the server's text. */
public final class PayError {
	public static final int CODE_OK = 0;
	public static final int CODE_NETWORK = 1;
	public static final int CODE_FAILED = 2;

	public int code = CODE_OK;
	public String info = "";

	public PayError() {
	}

	public PayError(int code, String info) {
		this.code = code;
		this.info = info;
	}

	public final String getInfo() {
		return info == null ? "" : info;
	}

	/** The server's text, or the plain failure label when it sent none. */
	public final String getMessage(Context context) {
		if (!TextUtils.isEmpty(info)) {
			return info;
		}
		return context.getString(ResUtils.getStringId(context, "hfb_fail_label"));
	}
}
