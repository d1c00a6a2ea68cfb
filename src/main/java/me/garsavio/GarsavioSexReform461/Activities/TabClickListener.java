/*
 * Click listener for ReplyActivity's tabs: each tab view's tag holds its page index as an Integer,
 * and a click moves the view pager to that page.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final ReplyActivity activity;

    TabClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.mViewPager.setCurrentItem(((Integer) v.getTag()).intValue());
    }
}
