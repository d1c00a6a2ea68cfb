/*
 * Switches the news tab pager to the page index stored as an Integer tag on the tapped view, so
 * every tab view given this listener must carry such a tag.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final NewsTabFragment fragment;

    TabClickListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.mViewPager.setCurrentItem(((Integer) view.getTag()).intValue());
    }
}
