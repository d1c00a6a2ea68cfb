/*
 * Keeps the four tab buttons in step with the pager: the button for the selected page is disabled
 * and the other three are enabled.
 */
package me.garsavio.Common.Fragment.Knowledge;

final class KnowledgeHomePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final KnowledgeHomeFragment fragment;

    KnowledgeHomePageChangeListener(KnowledgeHomeFragment knowledgeHomeFragment) {
        fragment = knowledgeHomeFragment;
    }

    public final void onPageScrollStateChanged(int state) {

    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Pages 0 to 3 map to the clinic, avatar, drugs and diseases buttons; for position 2 only the
     * drugs button is disabled.
     */
    public final void onPageSelected(int position) {
        fragment.mClinicTabButton.setEnabled(position != 0);
        fragment.mAvatarTabButton.setEnabled(position != 1);
        fragment.mDrugsTabButton.setEnabled(position != 2);
        fragment.mDiseasesTabButton.setEnabled(position != 3);
    }
}
