/*
 * Handles a choice in a list dialog on MineProblemDetailActivity361: position 0 calls takePhoto
 * and position 1 calls selectPhoto.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;

final class PhotoChoiceListener2 implements DialogInterface.OnClickListener {
    final MineProblemDetailActivity361 activity;

    PhotoChoiceListener2(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Values other than 0 and 1 fall through the switch and do nothing.
        switch(which) {
            case 0:
                this.activity.takePhoto();
                break;
            case 1:
                this.activity.selectPhoto();
        }

    }
}
