/*
 * When a view gains focus, smoothly scrolls the login screen's scroll view so that view's top
 * edge, measured within its parent, comes to the top; losing focus does nothing.
 */
package me.garsavio.Common.Activities.Account;

import android.view.View;

final class FocusScrollListener implements View.OnFocusChangeListener
{
    final GarsavioLoginActivity40 activity;

    FocusScrollListener(GarsavioLoginActivity40 activity)
    {
        super();
        this.activity = activity;
    }

    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            int top = v.getTop();
            this.activity.mScrollView.smoothScrollTo(0, top);
        }
    }
}
