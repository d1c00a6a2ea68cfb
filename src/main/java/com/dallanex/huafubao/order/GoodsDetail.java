package com.dallanex.huafubao.order;

import java.util.Locale;

/** Goods of an order as the billing server describes it; the price is in fen. */
public final class GoodsDetail {
	public String name = "";
	public int price = 0;
	public String unit = "";

	/** The price in yuan with two decimals, e.g. 500 gives "5.00". */
	public final String getPriceText() {
		return String.format(Locale.US, "%d.%02d", price / 100, price % 100);
	}
}
