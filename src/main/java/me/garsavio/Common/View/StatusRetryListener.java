package me.garsavio.Common.View;

import android.view.View;

import me.garsavio.Common.View.CommonListView.ListStatus;

final class StatusRetryListener implements View.OnClickListener {
	StatusRetryListener(ListStatusController view) {
		_view = view;
	}

	@Override
	public final void onClick(View paramView) {
		// Retry runs only in ERROR with a callback set; other clicks are ignored.
		if ((_view.status == ListStatus.ERROR) && (_view.listener != null))
			_view.listener.retryLoadingList();
	}

	ListStatusController _view;
}
