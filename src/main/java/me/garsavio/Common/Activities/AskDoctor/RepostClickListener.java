/*
 * Reacts to the warning button on a post row by hiding the alert and offering a repost dialog.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.Common.Data.ProblemPost;

final class RepostClickListener
    implements me.garsavio.Common.adapters.ProblemAdapter.OnWarningButtonClickListener
{
    final MyProblemDetailFragment fragment;

    RepostClickListener(MyProblemDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.mAlertTextView.setVisibility(View.GONE);
        // The post comes from the view's tag. A view without a tag only hides the alert, and a tag
        // that is not a ProblemPost throws on the cast.
        Object tag = view.getTag();
        if(tag != null)
        {
            fragment.showRepostDialog((ProblemPost)tag);
        }
    }
}
