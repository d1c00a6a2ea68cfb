/*
 * Forwards a tapped row's item to the owning fragment's viewFavoredItem.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements
		AdapterView.OnItemClickListener {
	final UserFavorsListFragment fragment;

	ListItemClickListener(final UserFavorsListFragment favoritesActivity) {
		this.fragment = favoritesActivity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
		// The list position is lowered by one before the adapter lookup. The raw fragment type
		// lets the untyped item reach the subclass's typed override.
		this.fragment.viewFavoredItem(parent.getItemAtPosition(pos - 1));
	}
}
