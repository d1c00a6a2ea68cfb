/*
 * Click listener for a ListStatusController that calls its retry callback only when the status is
 * ERROR and a callback has been set.
 */
package me.garsavio.Common.View;

import android.view.View;

import me.garsavio.Common.View.CommonListView.ListStatus;

final class LoadingRetryListener implements View.OnClickListener {
	LoadingRetryListener(ListStatusController view) {
		_view = view;
	}

	@Override
	public final void onClick(View paramView) {
		if ((_view.status == ListStatus.ERROR) && (_view.listener != null))
			_view.listener.retryLoadingList();
	}

	ListStatusController _view;
}
