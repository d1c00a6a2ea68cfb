/*
 * Sends the choice made in the photo source dialog to the fragment.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;

final class PhotoChoiceListener implements android.content.DialogInterface.OnClickListener
{
    final MyProblemDetailFragment fragment;

    PhotoChoiceListener(MyProblemDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // Index 0 takes a new photo and index 1 selects an existing one. Any other index does
        // nothing.
        switch(which)
        {
        case 0:
            fragment.takePhoto();
            break;

        case 1:
            fragment.selectPhoto();
            break;

        default:
            break;
        }
    }
}
