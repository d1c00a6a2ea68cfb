/*
 * Handles the reply to submitting a problem rating. Any success sets RESULT_OK and locks the
 * rating bar against further touches. When VIP is enabled and the user is not a member, it closes
 * the activity and opens VipInviteActivity. Otherwise a toast confirms; a five-star rating swaps
 * the comment layout for the share layout, and lower ratings close the activity. A failure only
 * shows a toast.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.view.View;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class ProblemCommentCallback
    implements me.garsavio.Common.Network.WebOperation.OperationCallback
{
    final ProblemAssessActivity activity;

    ProblemCommentCallback(ProblemAssessActivity act)
    {
        activity = act;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error)
    {
        activity.showToast(R.string.problemcomment_comment_faild);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        activity.setResult(-1);
        activity.mRatingBar.setFocusable(false);
        activity.mRatingBar.setOnTouchListener(new TouchConsumeListener(this));
        if (GarsavioApp.getInstance().isVipEnabled() && !activity.isMember())
        {
            activity.finish();
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
            // is started from the application context rather than from an activity.
            ActivityLauncher.openWithFlags(activity.getApplicationContext(), 0x10000000, me.garsavio.Common.Activities.AskDoctor.VipInviteActivity.class);
            return;
        }
        activity.showToast(R.string.problemcomment_comment_success);
        if ((int)activity.mRatingBar.getRating() == 5)
        {
            activity.mCommentLayout.setVisibility(View.GONE);
            activity.mShareLayout.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.finish();
            return;
        }
    }
}
