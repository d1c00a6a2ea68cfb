/*
 * Pages the activity's ViewPager to the index stored in the clicked tab's tag, which must be an
 * Integer.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final UserFavorsActivity40 activity;

	TabClickListener(UserFavorsActivity40 userFavorsActivity40) {
		activity = userFavorsActivity40;
	}

	@Override
	public final void onClick(final View view) {
		(activity.mViewPager).setCurrentItem((Integer) view
				.getTag());
	}
}
