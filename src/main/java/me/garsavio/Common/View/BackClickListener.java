/*
 * Click listener that turns any tap into onBackPressed on the helper's activity.
 */
package me.garsavio.Common.View;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	BackClickListener(ActionBarHelper view) {
		_view = view;
	}

	@Override
	public final void onClick(View paramView) {
		_view.mActivity.onBackPressed();
	}

	ActionBarHelper _view;
}
