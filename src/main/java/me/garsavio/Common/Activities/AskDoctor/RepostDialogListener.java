/*
 * Handles the resend confirmation dialog for one post. Button index 0 logs an analytics event with
 * the post's type label and resends the post through the activity; any other index dismisses the
 * dialog.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;

import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Utility.Logger;

final class RepostDialogListener implements DialogInterface.OnClickListener {
    final AlertDialogFragment fragment;
    final MineProblemDetailActivity361 activity;
    final ProblemPost post;

    RepostDialogListener(MineProblemDetailActivity361 activity, ProblemPost problemPost, AlertDialogFragment alertDialogFragment) {
        this.activity = activity;
        this.post = problemPost;
        this.fragment = alertDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            String type;
            // Type labels are text, audio and pic, with assess for every other content type; an
            // image post, for example, logs pic.
            if (this.post.getContentType() == ProblemPost.CONTENT_TYPE_TEXT) {
                type = "text";
            } else if (this.post.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO) {
                type = "audio";
            } else if (this.post.getContentType() == ProblemPost.CONTENT_TYPE_IMAGE) {
                type = "pic";
            } else {
                type = "assess";
            }
            Logger.logFlurry("AskContentResend", "op", "resend", "msg_type", type);
            this.activity.Repost(this.post);
        } else {
            // Dismissal goes through the fragment held since construction rather than through the
            // dialogInterface passed in.
            this.fragment.dismiss();
        }
    }
}
