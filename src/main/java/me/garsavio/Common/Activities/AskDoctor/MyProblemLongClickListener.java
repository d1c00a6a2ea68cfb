/*
 * Builds an options dialog when a row in the fragment's problem list is long-pressed. Text posts
 * get a copy entry, and removable posts get resend and delete entries. The dialog appears only if
 * at least one entry was added, and its choices go to MyProblemOptionClickListener.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;

final class MyProblemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final MyProblemDetailFragment fragment;

    MyProblemLongClickListener(MyProblemDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Header rows are subtracted from the position. For example, with one header, a long press
        // at position 3 reads item 2.
        Object item = parent.getItemAtPosition(position - fragment.getListView().getHeaderViewsCount());
        // Rows that are not problem posts get no dialog, but the press still counts as consumed.
        if(item instanceof ProblemPost)
        {
            ChoiceDialogFragment dialog = new ChoiceDialogFragment();
            ProblemPost post = (ProblemPost)item;
            if(post.getContentType() == ProblemPost.CONTENT_TYPE_TEXT)
            {
                dialog.addButton(R.drawable.myproblem_dialog_icon_copy, fragment.getString(R.string.myproblem_copy));
            }
            if(post.removable())
            {
                dialog.addButton(R.drawable.myproblem_dialog_icon_resend, fragment.getString(R.string.myproblem_resend));
                dialog.addButton(R.drawable.myproblem_dialog_icon_delete, fragment.getString(R.string.myproblem_delete));
            }
            // A post that is neither text nor removable ends up with no buttons, so nothing is
            // shown.
            if(dialog.getButtonTitles().size() != 0)
            {
                dialog.setOnButtonClickListener(new MyProblemOptionClickListener(this, post, dialog));
                dialog.setTitle(fragment.getString(R.string.myproblem_msg_operation));
                // The empty string is passed as the dialog tag.
                fragment.showDialog(dialog, "");
            }
        }
        // Returning true reports the long press as consumed.
        return true;
    }
}
