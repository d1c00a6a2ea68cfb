/*
 * Click handler on the error view that restarts the disease-detail request by calling the
 * fragment's loadData again.
 */
package me.garsavio.Common.Fragment.DiseaseDetail;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final DiseaseDetailFragment fragment;

    RetryClickListener(DiseaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadData();
    }
}
