/*
 * Relays the result of the disease-detail request to the fragment. A failure, or a success whose
 * result or content is null, shows the retry error state. Otherwise the loading view is hidden and
 * the content is rendered.
 */
package me.garsavio.Common.Fragment.DiseaseDetail;

import me.garsavio.Common.Network.WebOperation;

final class DetailLoadCallback implements WebOperation.OperationCallback {
    final DiseaseDetailFragment fragment;

    DetailLoadCallback(DiseaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webop, Exception exception) {
        fragment.showError(true);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webop, WebOperation.OperationResult res) {
        if (res == null || res.getResponseContent() == null) {
            operationExecutedFailed(webop, null);
            return;
        }

        fragment.showLoading(false);
        fragment.loadViews(res.getResponseContent());

    }
}
