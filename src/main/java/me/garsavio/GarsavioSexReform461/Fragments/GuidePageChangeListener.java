/*
 * Keeps the guide's three indicator dots in step with the pager. On each page selection every dot
 * is dimmed to half opacity, then the selected page's dot is raised to full. Scroll callbacks are
 * ignored.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GendorHomePageGuideFragment fragment;

    GuidePageChangeListener(GendorHomePageGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // Dimming all three first clears the previous highlight without tracking which dot was
        // lit.
        this.fragment.setAlpha(this.fragment.mDot1, 0.5f);
        this.fragment.setAlpha(this.fragment.mDot2, 0.5f);
        this.fragment.setAlpha(this.fragment.mDot3, 0.5f);
        switch (position) {
            case 0:
                this.fragment.setAlpha(this.fragment.mDot1, 1.0f);
                return;
            case 1:
                this.fragment.setAlpha(this.fragment.mDot2, 1.0f);
                return;
            case 2:
                this.fragment.setAlpha(this.fragment.mDot3, 1.0f);
                return;
            // Positions past 2 leave every dot dimmed.
            default:
                return;
        }
    }
}
