/*
 * After the server accepts a new portrait, shows the image URL captured at construction in the
 * activity's portrait view and saves it on the stored UserAccount. Failures are left to
 * ToastErrorCallback, so neither the view nor the account changes then.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.content.Context;

import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.user.UserAccount;

final class PortraitUpdateCallback extends ToastErrorCallback {
	final VipActivity activity;
	final String imageUrl;

	PortraitUpdateCallback(VipActivity paramVipActivity, Context paramContext, String paramString) {
		super(paramContext);
		this.activity = paramVipActivity;
		this.imageUrl = paramString;
	}

	@Override
	public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult) {
		this.activity.mWIVPortrait.setImageURL(this.imageUrl, this.activity);
		UserAccount.getUser(this.activity).setImage(this.imageUrl);
	}
}
