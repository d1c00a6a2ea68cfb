/*
 * Click listener that calls a CommonListView's retry callback, but only while its status is ERROR
 * and a callback is set.
 */
package me.garsavio.Common.View;

import android.view.View;

import me.garsavio.Common.View.CommonListView.ListStatus;

final class ListRetryButtonListener implements View.OnClickListener {
	ListRetryButtonListener(CommonListView view) {
		_view = view;
	}

	@Override
	public final void onClick(View paramView) {
		if ((_view.status == ListStatus.ERROR) && (_view.listener != null))
			_view.listener.retryLoadingList();
	}

	CommonListView _view;
}
