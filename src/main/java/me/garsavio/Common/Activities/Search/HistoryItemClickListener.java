/*
 * Opens the search results screen for a tapped search-history row. It passes the row's text under
 * "z7" and true under "z9", the same extras the activity's own search paths send.
 */
package me.garsavio.Common.Activities.Search;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Activities.Knowledge.SearchResultActivity40;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class HistoryItemClickListener
        implements AdapterView.OnItemClickListener
{
    final SearchHistoryActivity activity;

    HistoryItemClickListener(SearchHistoryActivity paramSearchHistoryActivity)
    {
        this.activity = paramSearchHistoryActivity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id)
    {
        // getItemAtPosition goes through the list's own adapter, so the position is mapped past
        // the header row; the cast expects each history item to be a String.
        String item = (String)adapterView.getItemAtPosition(i);
        ActivityLauncher.open(activity, SearchResultActivity40.class, new Object[] { "z7", item, "z9", Boolean.valueOf(true) });
    }
}
