/*
 * Shows the outcome of an un-favor request as a toast on the owning list fragment; in the shown
 * code it is handed out only through getOperateFavorListener.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.favor.FavorManager;

final class FavorOperateListener implements
		FavorManager.OnFavorReturnListener {
	final UserFavorsListFragment fragment;

	FavorOperateListener(
			final UserFavorsListFragment userFavorsListFragment) {
		fragment = userFavorsListFragment;
	}

	/**
	 * The id is ignored. Only the success flag chooses between the removed and the failed message,
	 * which is resolved through the fragment's activity.
	 */
	@Override
	public final void onOperationFavorReturn(final String id, final boolean success) {
		fragment.showToast(fragment.getActivity().getString(
				success ? R.string.favor_remove_ok
						: R.string.favor_remove_failed));
	}
}
