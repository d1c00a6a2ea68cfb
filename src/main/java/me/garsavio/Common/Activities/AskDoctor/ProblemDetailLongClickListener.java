package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;

/**
 * Offers a copy option for text posts in the problem detail list.
 */
final class ProblemDetailLongClickListener implements AdapterView.OnItemLongClickListener {
    final ProblemDetailActivity361 activity;

    ProblemDetailLongClickListener(ProblemDetailActivity361 problemdetailactivity361)
    {
        super();
        activity = problemdetailactivity361;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Long presses from another adapter, or at or past its item count, are consumed without
        // any action.
        if(adapterview.getAdapter() != activity.mAdapter || activity.mAdapter.getCount() <= i)
        {
            return true;
        }
        // The item is looked up one position before the pressed one.
        Object obj = activity.mAdapter.getItem(i - 1);
        if(!(obj instanceof ProblemPost))
            return false;
        // Only content type 49 posts get the dialog. Other posts leave the press unconsumed.
        if(((ProblemPost)obj).getContentType() != 49)
            return false;
        ChoiceDialogFragment choicedialogfragment = new ChoiceDialogFragment();
        choicedialogfragment.addButton(R.drawable.myproblem_dialog_icon_copy, activity.getString(R.string.myproblem_copy));
        choicedialogfragment.setOnButtonClickListener(new CopyOptionClickListener(this, choicedialogfragment, (ProblemPost)obj));
        choicedialogfragment.setTitle(activity.getString(R.string.myproblem_msg_operation));
        activity.showDialog(choicedialogfragment, "");
        // Returns true once the dialog is shown, so the press is consumed.
        return true;
    }
}
