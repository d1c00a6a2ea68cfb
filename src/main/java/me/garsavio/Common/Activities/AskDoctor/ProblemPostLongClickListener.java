/*
 * Offers a copy action when a text post in the fragment's list is long-pressed. It checks that the
 * event comes from the fragment's adapter and finds the post one position earlier. For text
 * content it shows a ChoiceDialogFragment with a single copy button wired to
 * ProblemPostCopyClickListener.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;

final class ProblemPostLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final ProblemDetailFragment fragment;

  ProblemPostLongClickListener(ProblemDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The adapter identity check and the count bound limit this to the fragment's own list; if
    // either fails no dialog appears, but true is still returned.
    if ((parent.getAdapter() == this.fragment.mAdapter) && (this.fragment.mAdapter.getCount() >= position))
    {
      // List positions are one ahead of the adapter's items
      if (!(this.fragment.mAdapter.getItem(position - 1) instanceof ProblemPost))
        return false;
      ProblemPost problemPost = (ProblemPost)this.fragment.mAdapter.getItem(position - 1);
      // Posts that are not text return false, so the long press is left unconsumed.
      if (problemPost.getContentType() != ProblemPost.CONTENT_TYPE_TEXT)
        return false;
      ChoiceDialogFragment choiceDialog = new ChoiceDialogFragment();
      choiceDialog.addButton(R.drawable.myproblem_dialog_icon_copy, this.fragment.getString(R.string.myproblem_copy));
      choiceDialog.setOnButtonClickListener(new ProblemPostCopyClickListener(this, choiceDialog, problemPost));
      choiceDialog.setTitle(this.fragment.getString(R.string.myproblem_msg_operation));
      this.fragment.showDialog(choiceDialog, "");
    }
    // Reached with or without a dialog, this reports the press as consumed.
    return true;
  }
}
