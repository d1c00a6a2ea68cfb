/*
 * Handles the resend confirmation for one post. Confirming logs the resend with the post's message
 * type and resends the post through the fragment, while any other button dismisses the dialog.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;

import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Utility.Logger;

final class RepostConfirmListener implements android.content.DialogInterface.OnClickListener {
    final AlertDialogFragment dialog;
    final MyProblemDetailFragment fragment;
    final ProblemPost post;

    RepostConfirmListener(MyProblemDetailFragment fragment, ProblemPost post, AlertDialogFragment dialog)
    {
        super();
        this.fragment = fragment;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // Only which == 0 confirms. Every other value takes the dismiss branch.
        if(which == 0)
        {
            String msgType;
            if (post.getContentType() == ProblemPost.CONTENT_TYPE_TEXT)
                msgType = "text";
            else if (post.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO)
                msgType = "audio";
            else if (post.getContentType() == ProblemPost.CONTENT_TYPE_IMAGE)
                msgType = "pic";
            else
                msgType = "assess";

            // The event is logged before Repost runs, so it is recorded even if Repost throws.
            // Here op comes first in the pairs, while the long-press menu puts msg_type first.
            Logger.logFlurry("AskContentResend", new String[] { "op", "resend", "msg_type", msgType });
            fragment.Repost(post);
        }
        else
        {
            dialog.dismiss();
        }
    }
}
