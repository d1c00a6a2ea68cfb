package me.garsavio.Common.Activities.Guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.Activities.G7Activity;
import me.garsavio.G7Annotation.Annotations.FullScreen;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * First-run guide: one page per picture, each tap moves on; the last one opens the main screen.
 * The dots under the pager mark the current page.
 */
@FullScreen
@LayoutId(idStr = "activity_start_guide")
public class StartGuideActivity extends G7Activity implements ViewPager.OnPageChangeListener {

    static int[] pics = {R.drawable.start_guide_1, R.drawable.start_guide_2, R.drawable.start_guide_3};

    @ViewInject(idStr = "start_guide_pager")
    ViewPager mViewPager;

    @ViewInject(idStr = "start_guide_dots")
    LinearLayout mDotsLayout;

    private View[] mDots;

    /**
     * Pages are the given views, in order.
     */
    public static class ViewPagerAdapter extends PagerAdapter {
        private final List<View> mViews;

        public ViewPagerAdapter(List<View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        List<View> views = new ArrayList<View>();
        GuideNextClickListener listener = new GuideNextClickListener(this);
        for (int i = 0; i < pics.length; i++) {
            ImageView page = new ImageView(this);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageResource(pics[i]);
            page.setTag(Integer.valueOf(i));
            page.setOnClickListener(listener);
            views.add(page);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(views));
        mViewPager.setOnPageChangeListener(this);

        mDots = new View[pics.length];
        for (int i = 0; i < pics.length; i++) {
            mDots[i] = mDotsLayout.getChildAt(i);
        }
        setCurDot(0);
    }

    void setCurView(int position) {
        if (position >= 0 && position < pics.length) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * The current dot is the disabled one.
     */
    void setCurDot(int position) {
        for (int i = 0; i < mDots.length; i++) {
            mDots[i].setEnabled(i != position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
