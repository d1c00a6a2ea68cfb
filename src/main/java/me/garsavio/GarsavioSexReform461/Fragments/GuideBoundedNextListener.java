/*
 * Advances the guide pager one page on click, but only while the current index is below the
 * pager's child-view count. For example, with 3 children, indexes 0 to 2 pass the check.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.view.View;

final class GuideBoundedNextListener implements View.OnClickListener {
    final GendorHomePageGuideFragment fragment;

    GuideBoundedNextListener(GendorHomePageGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.fragment.mViewPager.getCurrentItem() < this.fragment.mViewPager.getChildCount()) {
            this.fragment.mViewPager.setCurrentItem(this.fragment.mViewPager.getCurrentItem() + 1);
        }
    }
}
