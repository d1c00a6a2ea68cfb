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
     * Disables the tab button of the selected page and enables the rest: page 0 is clinic, 1
     * avatar, 2 drugs, 3 diseases. Any other index leaves all four enabled.
     */
    public final void onPageSelected(int position) {
        int j = position;
        boolean flag;
        boolean flag1;
        boolean flag2;
        boolean flag3;
        if (j != 0) {
            flag3 = true;
        } else {
            flag3 = false;
        }
        fragment.mClinicTabButton.setEnabled(flag3);
        if (j != 1) {
            flag2 = true;
        } else {
            flag2 = false;
        }
        fragment.mAvatarTabButton.setEnabled(flag2);
        if (j != 2) {
            flag1 = true;
        } else {
            flag1 = false;
        }
        fragment.mDrugsTabButton.setEnabled(flag1);
        if (j != 3) {
            flag = true;
        } else {
            flag = false;
        }
        fragment.mDiseasesTabButton.setEnabled(flag);
    }
}
