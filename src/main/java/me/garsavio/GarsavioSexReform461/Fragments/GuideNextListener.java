/*
 * Moves the guide pager to the next page on click. Unlike GuideBoundedNextListener, it does no
 * bound check of its own.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.view.View;

final class GuideNextListener implements View.OnClickListener {
    final GendorHomePageGuideFragment fragment;

    GuideNextListener(GendorHomePageGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.fragment.mViewPager.setCurrentItem(this.fragment.mViewPager.getCurrentItem() + 1);
    }
}
