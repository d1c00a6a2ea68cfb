/*
 * Handles a tap on a news row: marks the item read, redraws the list, opens the news detail route
 * and records the read in the fragment's ReadNewsCache.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Data.MediaCenterNews;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListFragment fragment;

    NewsItemClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The item is read at position - 1, so a tap reported at position 3 reads adapter item 2.
        MediaCenterNews news = (MediaCenterNews) adapter.getItemAtPosition(position - 1);
        news.setHasRead(true);
        // Redrawing right after setHasRead lets the row show its read state at once.
        this.fragment.mAdapter.notifyDataSetChanged();
        // The news id and volunteer id go to the detail route as boxed Integers under keys z0 and
        // d8.
        ActivityRouter.open(this.fragment.getActivity(), "garsavio://mediacenter/news/detail/", "z0", Integer.valueOf(news.getNewsId()), "d8", Integer.valueOf(news.getVolunteerId()));
        NewsListFragment.ReadNewsCache.getInstance(this.fragment.getAppContext()).markRead(news.getNewsId(), news.getDate());
    }
}
