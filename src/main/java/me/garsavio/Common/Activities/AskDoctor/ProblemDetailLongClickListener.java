/*
 * Offers a copy dialog when a text post in the activity's problem list is long-pressed. The chosen
 * entry is handled by CopyOptionClickListener.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;

final class ProblemDetailLongClickListener implements AdapterView.OnItemLongClickListener {
    final ProblemDetailActivity361 activity;

    ProblemDetailLongClickListener(ProblemDetailActivity361 activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A press on a different adapter, or at a position not below the adapter's count, is
        // swallowed by returning true, so no other handling runs.
        if(parent.getAdapter() != activity.mAdapter || activity.mAdapter.getCount() <= position)
        {
            return true;
        }
        // The item is read one position back. For example, a press at position 2 reads adapter
        // item 1.
        Object item = activity.mAdapter.getItem(position - 1);
        // Items that are not posts, and posts that are not text, return false and leave the long
        // press unconsumed.
        if(!(item instanceof ProblemPost))
            return false;
        if(((ProblemPost)item).getContentType() != ProblemPost.CONTENT_TYPE_TEXT)
            return false;
        ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        dialog.addButton(R.drawable.myproblem_dialog_icon_copy, activity.getString(R.string.myproblem_copy));
        dialog.setOnButtonClickListener(new CopyOptionClickListener(this, dialog, (ProblemPost)item));
        dialog.setTitle(activity.getString(R.string.myproblem_msg_operation));
        activity.showDialog(dialog, "");
        return true;
    }
}
