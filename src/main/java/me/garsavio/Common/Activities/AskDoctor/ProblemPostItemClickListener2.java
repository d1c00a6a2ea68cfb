/*
 * Forwards taps on the fragment's post list to viewProblemPost, ignoring rows that are not posts.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Data.ProblemPost;

final class ProblemPostItemClickListener2
  implements AdapterView.OnItemClickListener
{
  final ProblemDetailFragment fragment;

  ProblemPostItemClickListener2(ProblemDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position is shifted down by one before lookup, so a tap at position 3 reads item 2.
    Object item = parent.getItemAtPosition(position - 1);
    if ((item != null) && ((item instanceof ProblemPost)))
      this.fragment.viewProblemPost((ProblemPost)item, view);
  }
}
