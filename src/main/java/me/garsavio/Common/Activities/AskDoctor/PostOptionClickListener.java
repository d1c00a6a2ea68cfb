/*
 * Carries out the button picked in the long-press choice dialog for one post. It reads the pressed
 * button's title by index from the dialog's title list and compares it with the copy, resend,
 * delete and cancel strings. The match therefore depends on the titles that PostLongClickListener
 * added.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;
import android.text.ClipboardManager;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;
import me.garsavio.Common.Utility.Logger;

final class PostOptionClickListener implements DialogInterface.OnClickListener {
    final ChoiceDialogFragment fragment;
    final PostLongClickListener owner;
    final ProblemPost post;

    PostOptionClickListener(PostLongClickListener owner, ProblemPost problemPost, ChoiceDialogFragment choiceDialogFragment) {
        this.owner = owner;
        this.post = problemPost;
        this.fragment = choiceDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Analytics type label: text, audio or pic for those content types, and assess for any
        // other type.
        String msgType;
        if (this.post.getContentType() == ProblemPost.CONTENT_TYPE_TEXT) {
            msgType = "text";
        } else if (this.post.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO) {
            msgType = "audio";
        } else if (this.post.getContentType() == ProblemPost.CONTENT_TYPE_IMAGE) {
            msgType = "pic";
        } else {
            msgType = "assess";
        }
        // Matching on the title rather than the raw index keeps each action correct whichever
        // buttons were added for this post.
        String title = this.fragment.getButtonTitles().get(which);
        if (title.equals(this.owner.activity.getString(R.string.myproblem_copy))) {
            ((ClipboardManager) this.owner.activity.getSystemService("clipboard")).setText(this.owner.activity.getPlainContent(this.post));
        } else if (title.equals(this.owner.activity.getString(R.string.myproblem_resend))) {
            this.owner.activity.Repost(this.post);
            Logger.logFlurry("AskContentResend", "msg_type", msgType, "op", "resend");
        } else if (title.equals(this.owner.activity.getString(R.string.myproblem_delete))) {
            // Delete removes the post from the synced list, redraws the list and then saves the
            // unposted problem, so both the list and the saved state are refreshed after the
            // removal.
            this.owner.activity.mSyncedPosts.remove(this.post);
            this.owner.activity.updateContentList();
            this.owner.activity.saveUnpostProblem();
            Logger.logFlurry("AskContentResend", "msg_type", msgType, "op", "del");
        } else if (title.equals(this.owner.activity.getString(R.string.cancel))) {
            dialogInterface.cancel();
        }
    }
}
