/*
 * Click listener for the search results ask button; it keeps a reference to that activity and
 * calls onSubmitProblem(null) on it.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.view.View;

final class SearchResultSubmitListener
    implements View.OnClickListener
{
    final SearchResultActivity activity;

    SearchResultSubmitListener(SearchResultActivity searchResultActivity)
    {
        this.activity = searchResultActivity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.onSubmitProblem(null);
    }
}
