/*
 * Answers the exit confirmation dialog. One button closes the hosting activity, and any other
 * button just dismisses the dialog.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.AlertDialogFragment;

final class ExitDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final AlertDialogFragment dialog;
    final MyProblemDetailFragment fragment;

    ExitDialogClickListener(MyProblemDetailFragment fragment, AlertDialogFragment dialog)
    {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // Only which == 1 finishes the activity. Every other value, negative button codes
        // included, keeps the user on the screen.
        if(which == 1)
        {
            fragment.getActivity().finish();
        }
        else
        {
            dialog.dismiss();
        }
    }
}
