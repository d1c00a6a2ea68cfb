/*
 * Touch listener that returns true for every event, consuming it. ProblemCommentCallback installs
 * it so the rating bar can no longer be changed after a rating is submitted.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener
    implements android.view.View.OnTouchListener
{
    final ProblemCommentCallback parent;

    TouchConsumeListener(ProblemCommentCallback pcc)
    {
        parent = pcc;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
