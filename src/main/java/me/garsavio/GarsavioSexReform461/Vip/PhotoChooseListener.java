/*
 * Once a photo is chosen, hands the string argument, not the Uri, to
 * VipActivity.uploadAndModifyPhoto; the Uri is ignored.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.net.Uri;

import me.garsavio.Common.Dialog.ChoosePhotoDialogFragment;

final class PhotoChooseListener extends ChoosePhotoDialogFragment.PhotoCompletedCallback {
	final VipActivity activity;

	PhotoChooseListener(VipActivity paramVipActivity) {
		this.activity = paramVipActivity;
	}

	@Override
	protected final void onSuccess(Uri paramUri, String paramString) {
		this.activity.uploadAndModifyPhoto(paramString);
	}
}
