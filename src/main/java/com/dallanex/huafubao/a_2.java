package com.dallanex.huafubao;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dallanex.huafubao.ui.BillingPadActivity;

import java.util.Iterator;
import java.util.Map;

/** Opens the billing pad for an order given as a map of its fields. */
public final class a_2 {
	static final int REQUEST_CODE = 5554;
	static final int ERROR_NO_ORDER = 5;

	private final Activity activity;
	private final b_2 listener;

	public a_2(Activity activity, b_2 listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** The map's entries become the pad's extras; an order without an id is refused. */
	public final void a(Map map) {
		if (map == null || map.get("orderId") == null || TextUtils.isEmpty(String.valueOf(map.get("orderId")))) {
			if (listener != null) {
				listener.onError(ERROR_NO_ORDER, "\u8BA2\u5355\u53F7\u4E0D\u80FD\u4E3A\u7A7A");
			}
			return;
		}
		Intent intent = new Intent(activity, BillingPadActivity.class);
		for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			Object value = entry.getValue();
			intent.putExtra(String.valueOf(entry.getKey()), value == null ? null : String.valueOf(value));
		}
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
