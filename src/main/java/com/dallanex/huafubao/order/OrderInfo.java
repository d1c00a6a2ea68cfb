/*
 * Holds one billing order as strings and turns it into JSON bodies of different shapes for the
 * payment calls. loadFromBundle fills the fields from an intent Bundle, and the serializers read
 * them back out: toJson writes the full order and toQueryJson a short lookup, both with a fixed
 * sign of xx. toMobileJson and toSimpleJson carry the sign field instead. If building the JSON
 * fails, the first three return an empty string, while toSimpleJson returns whatever keys were
 * already put.
 */
package com.dallanex.huafubao.order;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallanex.huafubao.util.ResUtils;

public final class OrderInfo implements Serializable {
	public String merId = "";
	public String goodsId = "";
	public String orderId = "";
	public String merDate = "";
	public String amount = "";
	public String merPriv = "";
	public String expand = "";
	private String sign = "";
	public boolean isNetResult = true;
	public String mobileId = "";
	public String goodsInfo="";

	public OrderInfo() {

	}

	public OrderInfo(Context context) {
		ResUtils.getImei(context);
	}
	
	/**
	 * Caps the description at 60 characters: a 75-character value returns its first 60, a
	 * 59-character one comes back unchanged, and null becomes an empty string.
	 */
	public final String getShortGoodsInfo() {
		if (goodsInfo == null) {
			return "";
		}
		if (goodsInfo.length() >= 60) {
			return goodsInfo.substring(0, 60);
		} 
		return goodsInfo;
	}
	
	public final String toJson(Context context) {
		String s = "";
		try {
			JSONObject jsonobject = new JSONObject();
			jsonobject.put("merId", merId);
			jsonobject.put("goodsId", goodsId);
			jsonobject.put("orderId", orderId);
			jsonobject.put("merDate", merDate);
			jsonobject.put("amount", amount);
			// An empty or null merPriv is sent as the literal text merPriv, so the key always
			// carries a non-empty value; expand on the next line follows the same rule.
			jsonobject.put("merPriv", !"".equals(merPriv) && merPriv != null ? merPriv : "merPriv");
			jsonobject.put("expand", !"".equals(expand) && expand != null ? expand : "expand");
			jsonobject.put("IMEI", ResUtils.getImei(context));
			jsonobject.put("versionCode", "1.1.10");
			jsonobject.put("sign", "xx");
			jsonobject.put("version", "1.0");

			s = jsonobject.toString();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		return s;
	}

	/**
	 * Bundle.getString returns null for an absent key, so any string field can become null after
	 * loading, and isNetResult falls back to false. The description is read from the key goodsInf.
	 */
	public final void loadFromBundle(Bundle bundle) {
		merId = bundle.getString("merId");
		goodsId = bundle.getString("goodsId");
		orderId = bundle.getString("orderId");
		merDate = bundle.getString("merDate");
		amount = bundle.getString("amount");
		merPriv = bundle.getString("merPriv");
		expand = bundle.getString("expand");
		isNetResult = bundle.getBoolean("isNetResult");
		goodsInfo = bundle.getString("goodsInf");
	}

	public final String toQueryJson() {
		String s = "";
		try {
			JSONObject jsonobject = new JSONObject();
			jsonobject.put("merId", merId);
			jsonobject.put("orderId", orderId);
			jsonobject.put("merDate", merDate);

			jsonobject.put("sign", "xx");
			jsonobject.put("version", "1.0");
			s = jsonobject.toString();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		return s;
	}

	public final String toMobileJson() {
		String s = "";
		try {
			JSONObject jsonobject = new JSONObject();
			jsonobject.put("merId", merId);
			jsonobject.put("goodsId", goodsId);
			jsonobject.put("orderId", orderId);
			jsonobject.put("merDate", merDate);
			jsonobject.put("mobileId", mobileId);
			jsonobject.put("sign", sign);

			s = jsonobject.toString();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		return s;
	}

	public final String toSimpleJson() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("merId", merId);
			jsonobject.put("orderId", orderId);
			jsonobject.put("merDate", merDate);
			jsonobject.put("sign", sign);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return jsonobject.toString();
	}
}
