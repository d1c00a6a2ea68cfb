package me.garsavio.Common.Activities.UserCenter;

import android.view.ViewGroup;
import android.widget.RatingBar;

final class RatingChangeListener
    implements android.widget.RatingBar.OnRatingBarChangeListener
{
    final ProblemAssessActivity activity;

    RatingChangeListener(ProblemAssessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        // Rating maps to bubble index 0..4. A value outside 1..5 is set back into range, which
        // calls this listener again with the corrected rating.
        int index = (int)rating - 1;
        if (index < 0)
        {
            activity.mRatingBar.setRating(1.0F);
            return;
        }
        if (index > 4)
        {
            activity.mRatingBar.setRating(5F);
            return;
        }
        activity.mBubble.setText(activity.mBubbleText[index]);
        // Measuring with spec 0 (unspecified) gives a width even before layout has run. starWidth
        // is one star's width.
        activity.mRatingBar.measure(0, 0);
        int starWidth = activity.mRatingBar.getMeasuredWidth() / 5;
        activity.mBubble.measure(0, 0);
        // Shift the bubble so it sits above the selected star
        if (index < 2)
        {
            // Example: a 500 px bar gives starWidth = 100. With index 0 the right padding is 400;
            // with index 4 the left padding is 400; with index 2 there is no padding.
            activity.mBubbleLayout.setPadding(0, 0, (2 - index) * 2 * starWidth, 0);
            return;
        } else
        {
            ViewGroup viewgroup = activity.mBubbleLayout;
            viewgroup.setPadding((index - 2) * 2 * starWidth, 0, 0, 0);
            return;
        }
    }
}
