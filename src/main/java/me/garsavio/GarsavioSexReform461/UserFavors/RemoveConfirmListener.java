/*
 * Carries out a confirmed removal. It asks the favor manager to drop the item, then updates the
 * visible list at once instead of waiting for the reply.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import android.content.DialogInterface;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.G7Annotation.adapter.ListAdapter;

final class RemoveConfirmListener implements DialogInterface.OnClickListener {
	final ListItemLongClickListener holder;
	final Object item;

	RemoveConfirmListener(final ListItemLongClickListener listItemLongClickListener, final Object obj) {
		this.holder = listItemLongClickListener;
		this.item = obj;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The request goes out first, and the row leaves the list right after, before
		// FavorOperateListener's toast reports the outcome.
		this.holder.fragment.deleteFavoredItem(this.item);
		// remove drops the first element equal to the item.
		this.holder.fragment.mDataArray.remove(this.item);
		ListAdapter listAdapter = (ListAdapter) this.holder.fragment.getListView().getAdapter();
		// The adapter group is rebuilt from the shortened array, so the adapter shows the same
		// items as mDataArray.
		listAdapter.addGroup(this.holder.fragment.mDataArray, this.holder.fragment.getListTitle(false));
		// Removing the last remaining item leaves size 0 and switches to the no-content state.
		if (this.holder.fragment.mDataArray.size() > 0) {
			this.holder.fragment.setListStatus(ListStatus.STATE_IDLE);
		} else {
			this.holder.fragment.setListStatus(ListStatus.STATE_EMPTY, R.string.no_content);
		}
		// Notified after the status change so the list redraws with the rebuilt group.
		listAdapter.notifyDataSetChanged();
		this.holder.fragment.getListView().requestLayout();
	}
}
