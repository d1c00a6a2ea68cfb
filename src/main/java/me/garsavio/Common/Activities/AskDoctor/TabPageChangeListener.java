/*
 * Keeps the two tab headers of ProblemHistoryTabActivity in step with the pager. Only page
 * selection matters; the scroll callbacks are left empty.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.support.v4.view.ViewPager;

import me.garsavio.GarsavioDoctorCommon.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProblemHistoryTabActivity activity;

    TabPageChangeListener(ProblemHistoryTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The header for the selected page is disabled and the other is enabled. For example,
        // selecting page 1 enables the text tab header and disables the phone tab header.
        this.activity.findViewById(R.id.history_tab_text).setEnabled(position != 0);
        this.activity.findViewById(R.id.history_tab_phone).setEnabled(position != 1);
    }
}
