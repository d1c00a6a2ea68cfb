/*
 * Finishes a portrait upload by first closing the progress dialog. An exception or an empty result
 * then shows an upload-failed toast. A successful upload passes the first task's uploaded URL to
 * modifyPhoto, and only the first task is used even if several are returned.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import java.util.Collection;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Network.GarsavioMediaUploaderNew;

final class PhotoUploadCallback implements GarsavioMediaUploaderNew.UploadCallback {
	final VipActivity activity;

	PhotoUploadCallback(VipActivity paramVipActivity) {
		this.activity = paramVipActivity;
	}

	@Override
	public final void onUploadReturn(Collection<GarsavioMediaUploaderNew.MediaUploadTask> paramCollection, Exception paramException) {
		this.activity.dismissProgressDialog();
		if (paramException != null) {
			paramException.printStackTrace();
			this.activity.showToast(R.string.upload_failed);
		} else if ((paramCollection != null) && (paramCollection.iterator().hasNext())) {
			this.activity.modifyPhoto(paramCollection.iterator().next().uploadedUrl);
		} else {
			this.activity.showToast(R.string.upload_failed);
		}
	}
}
