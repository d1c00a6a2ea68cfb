/*
 * Opens the search results screen for a tapped suggested keyword. Each grid cell gets its own
 * listener holding the adapter and the cell's position, and the keyword is read from the adapter
 * only at click time.
 */
package me.garsavio.Common.Activities.Search;

import android.view.View;

import me.garsavio.Common.Activities.Knowledge.SearchResultActivity40;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class KeywordClickListener
  implements View.OnClickListener
{
  final SearchHistoryActivity.KeywordAdapter adapter;
  /**
   * Index into the adapter's keyword list, fixed when getView binds the cell.
   */
  final int position;

  KeywordClickListener(SearchHistoryActivity.KeywordAdapter paramKeywordAdapter, int paramInt)
  {
    this.adapter = paramKeywordAdapter;
    this.position = paramInt;
  }

  public final void onClick(View paramView)
  {
    ActivityLauncher.open(adapter.getActivity(), SearchResultActivity40.class, new Object[] { "z7", this.adapter.getItem(this.position), "z9", Boolean.valueOf(true) });
  }
}
