package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;

/**
 * Long-press handler for the asker's own problem list. It offers copy, resend and delete,
 * depending on the post that was pressed.
 */
final class MyProblemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final MyProblemDetailFragment fragment;

    MyProblemLongClickListener(MyProblemDetailFragment myproblemdetailfragment)
    {
        super();
        fragment = myproblemdetailfragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The list's header view count is subtracted from the pressed position before the item is
        // looked up.
        Object obj = adapterview.getItemAtPosition(i - fragment.getListView().getHeaderViewsCount());
        if(obj instanceof ProblemPost)
        {
            ChoiceDialogFragment choicedialogfragment = new ChoiceDialogFragment();
            ProblemPost problempost = (ProblemPost)obj;
            // Copy is offered only for content type 49, which the option listener logs as "text".
            if(problempost.getContentType() == 49)
            {
                choicedialogfragment.addButton(R.drawable.myproblem_dialog_icon_copy, fragment.getString(R.string.myproblem_copy));
            }
            // Resend and delete are always added together, and only for posts that report
            // themselves removable.
            if(problempost.removable())
            {
                choicedialogfragment.addButton(R.drawable.myproblem_dialog_icon_resend, fragment.getString(R.string.myproblem_resend));
                choicedialogfragment.addButton(R.drawable.myproblem_dialog_icon_delete, fragment.getString(R.string.myproblem_delete));
            }
            // When no option applies, no dialog is shown at all.
            if(choicedialogfragment.getButtonTitles().size() != 0)
            {
                choicedialogfragment.setOnButtonClickListener(new MyProblemOptionClickListener(this, problempost, choicedialogfragment));
                choicedialogfragment.setTitle(fragment.getString(R.string.myproblem_msg_operation));
                fragment.showDialog(choicedialogfragment, "");
            }
        }
        // Returning true reports the long press as consumed.
        return true;
    }
}
