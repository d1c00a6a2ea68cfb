/*
 * Hosts the six favorites lists in a ViewPager with a row of text tabs. onContinueCreate binds the
 * pager adapter, tags each tab with its page index and wires it to TabClickListener. As a result,
 * a tab tap and a swipe both end in onPageSelected. onPageSelected disables the tab of the current
 * page and enables all the others. Tab index i and pager position i must name the same list, which
 * ties the order of mTabViews to the switch in FavoredPagerAdapter.getItem.
 */
package me.garsavio.GarsavioSexReform461.UserFavors;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.TextView;

import me.garsavio.GarsavioSexReform461.Fragments.TopicCollectFragment;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr="activity_user_favors_40")
@SuppressLint("DefaultLocale")
@UrlRoute(url = "garsavio://usercenter/favors40/")
public class UserFavorsActivity40 extends CYDoctorNetworkActivity40 implements OnPageChangeListener {
    /**
     * Package-visible so TabClickListener can page it.
     */
    @ViewInject(idStr="userfavors_viewpager")
    ViewPager mViewPager;
    @ViewInject(idStr="userfavors_textview_bbs")
    private TextView mBBSView;
    @ViewInject(idStr="userfavors_textview_news")
    private TextView mNewsView;
    @ViewInject(idStr="userfavors_textview_qa")
    private TextView mQAView;
    @ViewInject(idStr="userfavors_textview_doctor")
    private TextView mDoctorView;
    @ViewInject(idStr="userfavors_textview_disease")
    private TextView mDiseasesView;
    @ViewInject(idStr="userfavors_textview_pedia")
    private TextView mPediaView;
    
    /**
     * Tab views in pager order. The array is filled in onContinueCreate, which must run before
     * onPageSelected reads it.
     */
    private TextView[] mTabViews;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("收藏");

        FavoredPagerAdapter viewpagerAdapter = new FavoredPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(viewpagerAdapter);
        mViewPager.setOnPageChangeListener(this);

        // Six slots, matching getCount. The disease tab goes in slot 3 and the doctor tab in slot
        // 4 to match getItem, even though the fields are declared in the other order.
        mTabViews = new TextView[6];
        mTabViews[0] = mBBSView;
        mTabViews[1] = mNewsView;
        mTabViews[2] = mQAView;
        mTabViews[3] = mDiseasesView;
        mTabViews[4] = mDoctorView;
        mTabViews[5] = mPediaView;

        for (int i = 0; i < mTabViews.length; i++) {
            TextView view = mTabViews[i];
            // The index is boxed to an Integer, which TabClickListener unboxes to pick the page.
            view.setTag(i);
            view.setOnClickListener(new TabClickListener(this));
        }

        // ViewPager does not report the page it shows first, so the tab state for page 0 is set
        // here by hand.
        onPageSelected(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabViews.length; i++) {
            // For position 2, tab 2 is disabled and tabs 0, 1, 3, 4 and 5 are enabled.
            mTabViews[i].setEnabled(position != i);
        }
    }

    /**
     * Creates each list fragment on demand. FragmentPagerAdapter calls getItem only for a position
     * whose fragment the fragment manager does not already hold.
     */
    private final class FavoredPagerAdapter extends
            FragmentPagerAdapter {
        public FavoredPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Must equal the number of tab views; otherwise a tab would page to a position that
            // does not exist.
            return 6;
        }

        @Override
        public final Fragment getItem(final int i) {
            RemoteDataList2Fragment fragment;
            // Index 0 is the topic list from another package. Indexes 1 to 5 are the favor lists
            // defined next to this activity.
            switch (i) {
                case 0:
                    fragment = new TopicCollectFragment();
                    break;
                case 1:   // 资讯
                    fragment = new FavoredNewsListFragment();
                    break;
                case 2:   // 医学问答
                    fragment = new FavoredProblemListFragment();
                    break;
                case 3:   // 疾病
                    fragment = new FavoredDiseaseListFragment();
                    break;
                case 4:   // 医生
                    fragment = new FavoredDoctorListFragment();
                    break;
                // The default branch serves index 5 and any other index.
                default:  // 百科
                    fragment = new FavoredPediaListFragment();
                    break;
            }
            
            return fragment;
        }
    }
}
