package me.garsavio.Common.Fragment.Base;

import android.view.View;

/**
 * A click on the failed loading view asks the callback to load again.
 */
final class RetryClickListener implements View.OnClickListener {
    final GarsavioLoadingFragment fragment;

    RetryClickListener(GarsavioLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.mCallback.onRetryClicked();
    }
}
