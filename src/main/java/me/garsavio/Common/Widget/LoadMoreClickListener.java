/*
 * Click handler that tells the owning RefreshableListView to start loading more items through
 * startLoadMore.
 */
package me.garsavio.Common.Widget;

import android.view.View;

final class LoadMoreClickListener
    implements android.view.View.OnClickListener
{
    final RefreshableListView listView;

    LoadMoreClickListener(RefreshableListView refreshablelistview)
    {
        listView = refreshablelistview;
    }

    public final void onClick(View view)
    {
    	listView.startLoadMore();
    }
}
