/*
 * Fills the list of ProblemRelatedInfoActivity from the related info response and sets the list
 * status to error, empty or idle. The response is stored in the activity's mRelatedInfo, which
 * RelatedInfoItemClickListener later reads for every tapped row.
 */
package me.garsavio.Common.Activities.AskDoctor;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.RelatedInfo;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.View.CommonListView;

final class RelatedInfoCallback implements WebOperation.OperationCallback {
    final ProblemRelatedInfoActivity activity;

    RelatedInfoCallback(ProblemRelatedInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        this.activity.mCommonListView.setStatus(CommonListView.ListStatus.ERROR, R.string.listview_load_data_failed_and_retry);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.activity.mRelatedInfo = (RelatedInfo)result.getResponseContent();
        // A null response is treated as a failure: the failure handler is called with a null
        // exception, which sets the error status with the retry message.
        if(this.activity.mRelatedInfo == null) {
            this.operationExecutedFailed(operation, null);
        } else if(this.activity.mRelatedInfo.getSimilarProblemList().size() == 0) {
            this.activity.mCommonListView.setStatus(CommonListView.ListStatus.EMPTY, R.string.no_content);
        } else {
            this.activity.mCommonListView.setStatus(CommonListView.ListStatus.IDLE);
            this.activity.mAdapter.setContent(this.activity.mRelatedInfo);
            // The adapter is set on the list again on every successful load, after its content has
            // been replaced.
            this.activity.mCommonListView.getListView().setAdapter(this.activity.mAdapter);
        }
    }
}
