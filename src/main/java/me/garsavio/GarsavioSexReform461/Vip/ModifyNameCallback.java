/*
 * Applies a new display name after the server accepts the change, setting the name captured at
 * construction on both the username label and the stored UserAccount. Only success is overridden,
 * so failures get ToastErrorCallback's handling and leave the label unchanged.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.content.Context;

import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.user.UserAccount;

final class ModifyNameCallback extends ToastErrorCallback {
	final VipActivity activity;
	final String displayName;

	ModifyNameCallback(VipActivity paramVipActivity, Context paramContext, String paramString) {
		super(paramContext);
		this.activity = paramVipActivity;
		this.displayName = paramString;
	}

	@Override
	public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult) {
		this.activity.mTVUsername.setText(this.displayName);
		UserAccount.getUser(this.activity).setDisplayName(this.displayName);
	}
}
