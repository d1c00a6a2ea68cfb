/*
 * Carries out the option picked in the long-press dialog for one of the user's own posts. The
 * chosen button is identified by its title. The post is then copied to the clipboard, resent
 * through the fragment, or deleted from the synced list and the saved unsent problems. Resend and
 * delete are also logged with the post's message type.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;
import android.text.ClipboardManager;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;
import me.garsavio.Common.Utility.Logger;

final class MyProblemOptionClickListener implements DialogInterface.OnClickListener
{
    final ChoiceDialogFragment dialog;
    final MyProblemLongClickListener parent;
    final ProblemPost post;

    MyProblemOptionClickListener(MyProblemLongClickListener parent, ProblemPost post, ChoiceDialogFragment dialog)
    {
        super();
        this.parent = parent;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // Maps the content type to the label used in the log: text, audio or pic, and assess for
        // any other type.
        String msgType;
        if (post.getContentType() == ProblemPost.CONTENT_TYPE_TEXT)
            msgType = "text";
        else if (post.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO)
            msgType = "audio";
        else if (post.getContentType() == ProblemPost.CONTENT_TYPE_IMAGE)
            msgType = "pic";
        else
            msgType = "assess";

        // Titles are compared with the same string resources used to build the buttons, so the
        // order of the entries does not matter.
        String buttonTitle = dialog.getButtonTitles().get(which);
        if(buttonTitle.equals(parent.fragment.getString(R.string.myproblem_copy)))
        {
            // 复制剪帖板
            ((ClipboardManager)parent.fragment.getActivity().getSystemService("clipboard")).setText(parent.fragment.getPlainContent(post));
        }
        else if(buttonTitle.equals(parent.fragment.getString(R.string.myproblem_resend)))
        {
            parent.fragment.Repost(post);
            Logger.logFlurry("AskContentResend", new String[] { "msg_type", msgType, "op", "resend" });
        }
        else if(buttonTitle.equals(parent.fragment.getString(R.string.myproblem_delete)))
        {
            // 删除该条内容
            parent.fragment.mSyncedPosts.remove(post);
            // The post is removed from mSyncedPosts, the list is redrawn, and the unsent problems
            // are saved, which keeps the screen and the saved data in step.
            parent.fragment.updateContentList();
            parent.fragment.saveUnpostProblem();
            Logger.logFlurry("AskContentResend", new String[] { "msg_type", msgType, "op", "del" });
        }
        else if(buttonTitle.equals(parent.fragment.getString(R.string.cancel)))
        {
            // A cancel entry, when the dialog has one, closes the dialog through cancel rather
            // than dismiss.
            dialogInterface.cancel();
        }
    }
}
