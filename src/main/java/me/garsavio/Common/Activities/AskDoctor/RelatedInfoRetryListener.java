/*
 * When the user retries after the list fails to load, calls
 * ProblemRelatedInfoActivity.loadRelatedInfo to request the related info again.
 */
package me.garsavio.Common.Activities.AskDoctor;

import me.garsavio.Common.View.CommonListView;

final class RelatedInfoRetryListener implements CommonListView.RetryCallBack {
    final ProblemRelatedInfoActivity activity;

    RelatedInfoRetryListener(ProblemRelatedInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void retryLoadingList() {
        this.activity.loadRelatedInfo();
    }
}
