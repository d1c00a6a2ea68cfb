/*
 * Click handler that puts the owning list fragment into the loading state and then asks that
 * fragment's data-request listener for a refresh.
 */
package me.garsavio.Common.Fragment.Base;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final RefreshableListFragment fragment;

    RefreshClickListener(RefreshableListFragment fragmentArg) {
        this.fragment = fragmentArg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.setListStatus(ListStatus.STATE_LOADING);
        this.fragment.mOnRequestDataListener.onRequestRefresh();
    }
}
