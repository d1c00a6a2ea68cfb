/*
 * Callback for a recorded share. It increments the count kept as an Integer tag on the share view,
 * which NewsDetailLoadCallback sets. For example, a tag of 4 becomes 5 and shows "+5". Failures
 * change nothing.
 */
package me.garsavio.Common.Activities.MediaCenter;

import me.garsavio.Common.Network.WebOperation;

final class NewsShareCountUpdater implements WebOperation.OperationCallback {
	final MediaCenterNewsDetailActivity activity;

	NewsShareCountUpdater(MediaCenterNewsDetailActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception e) {
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult result) {
        int shareNum = (Integer) this.activity.mShareNumView.getTag() + 1;
        this.activity.mShareNumView.setText("+" + shareNum);
        this.activity.mShareNumView.setTag(shareNum);
	}
}
