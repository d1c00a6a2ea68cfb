/*
 * Holds the fixed billing constants for a phone-balance carrier SDK: app credentials, one product
 * code per purchasable item and the matching integer prices. A lookup turns a price into its
 * product code, which PurchaseOrderTask hands to the SDK.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

/**
 * Cmcc payment codes.
 * 
 */

public final class CmccPaymentCodes {

	/**
	 * APP Id.
	 */
	public static final String APP_ID = "";
	/**
	 * APP Key.
	 */
	public static final String APP_KEY = "";

	/**
	 * 购买VIP代码
	 */
	public static final String CMCC_CODE_VIP_8 = "";
	/**
	 * 购买6元提问代码
	 */
	public static final String CMCC_CODE_ASK_6 = "";
	/**
	 * 购买18元提问代码
	 */
	public static final String CMCC_CODE_ASK_18 = "";
	/**
	 * 购买30元提问代码
	 */
	public static final String CMCC_CODE_ASK_30 = "";
	/**
	 * 购买1元提问代码
	 */
	public static final String CMCC_CODE_1 = "";

	/**
	 * VIP价格。
	 */
	public static final int CMCC_PRICE_VIP_8 = 8;
	/**
	 * 6元提问价格。
	 */
	public static final int CMCC_PRICE_ASK_6 = 6;
	/**
	 * 18元提问价格。
	 */
	public static final int CMCC_PRICE_ASK_18 = 18;
	/**
	 * 30元提问价格。
	 */
	public static final int CMCC_PRICE_ASK_30 = 30;
	/**
	 * 1元费用。
	 */
	public static final int CMCC_PRICE_1 = 1;

	/**
	 * 根据价格获取对应的移动支付代码。
	 * @param price 价格
	 * @return 代码。没有对应价格则返回空串。
	 */
	public static String getAppCodeForPrice(final int price) {
		// The price alone picks the code, because each price constant is distinct: 8 gives the VIP
		// code, and 1, 6, 18 and 30 give their question codes. Any other value, such as 10, falls
		// to the default.
		switch (price) {
		case CMCC_PRICE_ASK_6:
			return CmccPaymentCodes.CMCC_CODE_ASK_6;
		case CMCC_PRICE_ASK_18:
			return CmccPaymentCodes.CMCC_CODE_ASK_18;
		case CMCC_PRICE_ASK_30:
			return CmccPaymentCodes.CMCC_CODE_ASK_30;
		case CMCC_PRICE_VIP_8:
			return CmccPaymentCodes.CMCC_CODE_VIP_8;
		case CMCC_PRICE_1:
			return CmccPaymentCodes.CMCC_CODE_1;
		default:
			return "";
		}
	}

}
