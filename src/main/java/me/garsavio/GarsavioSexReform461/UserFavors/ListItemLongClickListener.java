/*
 * On a long press, asks the user to confirm removal and hands the pressed item to
 * RemoveConfirmListener.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioSexDoctor.R;

final class ListItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final UserFavorsListFragment fragment;

	ListItemLongClickListener(final UserFavorsListFragment favoritesActivity) {
		fragment = favoritesActivity;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int pos, final long n) {
		// Uses the same one-slot offset as ListItemClickListener. The item is captured now, but it
		// is removed only if confirm is pressed.
		Object item = adapterView.getItemAtPosition(pos - 1);
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle(R.string.favor_remove_alert).setPositiveButton(
						R.string.confirm, new RemoveConfirmListener(this, item)).setNegativeButton(
						R.string.cancel, null).create().show();
		// Returning true consumes the long press, so the ordinary item click does not also fire.
		return true;
	}
}
