/*
 * When the scroll view's height shrinks, scrolls it so the bottom edge of the submit button comes
 * into view.
 */
package me.garsavio.Common.Activities.UserCenter;

final class ScrollHeightShrinkListener
    implements me.garsavio.Common.View.OnResizeScrollView.OnHeightShrinkListener
{
    final RechargeInputAmountActivity activity;

    ScrollHeightShrinkListener(RechargeInputAmountActivity act)
    {
        this.activity = act;
    }

    @Override
    public final void onHeightShrink()
    {
        // View.getY exists only from API 11, so older devices skip the scroll.
        if (android.os.Build.VERSION.SDK_INT >= 11)
        {
            activity.mScrollView.smoothScrollTo(0, (int)activity.mSubmitBtn.getY() + activity.mSubmitBtn.getHeight());
        }
    }
}
