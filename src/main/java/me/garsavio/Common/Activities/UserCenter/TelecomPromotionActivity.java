/*
 * Opens the shared web page screen set up by the base class, then stores true under preference key
 * "t00" every time the screen is created.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.os.Bundle;

import me.garsavio.Common.Activities.Base.CommonWebViewActivity40;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * 电信促销活动
 */

@UrlRoute(url = "garsavio://user_center/telecom_promo")
public class TelecomPromotionActivity extends CommonWebViewActivity40 {

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		PreferenceUtil.set(this, "t00", true);
	}
	
}
