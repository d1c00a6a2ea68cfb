package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;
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
                int j = R.drawable.myproblem_dialog_icon_copy;
                String s = fragment.getString(R.string.myproblem_copy);
                choicedialogfragment.addButton(j, s);
            }
            // Resend and delete are always added together, and only for posts that report
            // themselves removable.
            if(problempost.removable())
            {
                int k = R.drawable.myproblem_dialog_icon_resend;
                String s1 = fragment.getString(R.string.myproblem_resend);
                choicedialogfragment.addButton(k, s1);
                int l1 = R.drawable.myproblem_dialog_icon_delete;
                String s2 = fragment.getString(R.string.myproblem_delete);
                choicedialogfragment.addButton(l1, s2);
            }
            // When no option applies, no dialog is shown at all.
            if(choicedialogfragment.getButtonTitles().size() != 0)
            {
                DialogInterface.OnClickListener ondialogbuttonclicklistener = new MyProblemOptionClickListener(this, problempost, choicedialogfragment);
                choicedialogfragment.setOnButtonClickListener(ondialogbuttonclicklistener);
                String s3 = fragment.getString(R.string.myproblem_msg_operation);
                choicedialogfragment.setTitle(s3);
                fragment.showDialog(choicedialogfragment, "");
            }
        }
        // Returning true reports the long press as consumed.
        return true;
    }
}
