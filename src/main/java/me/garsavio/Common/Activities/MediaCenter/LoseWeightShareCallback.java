/*
 * Callback for the lose-weight related-info request. It takes the share info from the response and
 * passes its content, image and minImage to the activity's share method. Errors are left to the
 * base class.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.Context;

import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetLoseWeightRelatedInfoOperation;

final class LoseWeightShareCallback extends ToastErrorCallback {
	final HealthProgramTipActivity activity;

	LoseWeightShareCallback(HealthProgramTipActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void operationExecutedSuccess(WebOperation webOperation,
			WebOperation.OperationResult result) {
		GetLoseWeightRelatedInfoOperation.ShareInfo shareInfo =
				((GetLoseWeightRelatedInfoOperation.RelatedInfo) result.getResponseContent()).shareInfo;
		this.activity.share(shareInfo.content,
				shareInfo.image,
				shareInfo.minImage);
	}
}
