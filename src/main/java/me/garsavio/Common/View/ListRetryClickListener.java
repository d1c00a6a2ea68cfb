/*
 * Taps reload through the CommonListView callback only in the ERROR state with a non-null
 * listener; other taps are ignored.
 */
package me.garsavio.Common.View;

import android.view.View;

import me.garsavio.Common.View.CommonListView.ListStatus;

final class ListRetryClickListener implements View.OnClickListener {
	ListRetryClickListener(CommonListView view) {
		_view = view;
	}

	@Override
	public final void onClick(View paramView) {
		if ((_view.status == ListStatus.ERROR) && (_view.listener != null))
			_view.listener.retryLoadingList();
	}

	CommonListView _view;
}
