/*
 * Opens the detail screen for a tapped news row after marking it read, both on the item, so the
 * redrawn row drops its new marker, and in NewsReadTracker.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class NewsListItemClickListener implements AdapterView.OnItemClickListener {
    final NewsNormalFragment fragment;

    NewsListItemClickListener(NewsNormalFragment newsNormalFragment) {
        this.fragment = newsNormalFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter position is shifted down by one, so a tap at position 1 reads item 0.
        NewsNormalItem newsNormalItem = (NewsNormalItem) adapterView.getItemAtPosition(position - 1);
        newsNormalItem.setHasRead(true);
        this.fragment.mAdapter.notifyDataSetChanged();
        ActivityLauncher.open(this.fragment.getActivity(), NewsDetailActivity.class, "z0", Integer.valueOf(newsNormalItem.getNewsId()), "d8", Integer.valueOf(newsNormalItem.getVolunteerId()));
        // The tracker only changes in memory here; its sync must run to write this to preferences.
        NewsReadTracker.getInstance(this.fragment.getAppContext()).read(newsNormalItem.getNewsId(), newsNormalItem.getDate());
    }
}
