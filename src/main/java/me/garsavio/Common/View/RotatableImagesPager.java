package me.garsavio.Common.View;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Widget.WebImageView;

/**
 * Runs a ViewPager of web images that turns to the next page every few seconds, with a row of dots
 * marking the current page; a tap on a page reports its image.
 */
public class RotatableImagesPager extends PagerAdapter implements ViewPager.OnPageChangeListener {
    public interface PagerImage {
        String getImageUrl();
    }

    public interface OnPageImageClickListener {
        void onPageImageClick(PagerImage image);
    }

    static final long ROTATE_INTERVAL = 5000;

    private final Activity mActivity;
    private final ArrayList<PagerImage> mImages;
    final ViewPager mPager;
    private final LinearLayout mDots;
    final OnPageImageClickListener mListener;
    final Handler mHandler = new Handler();
    final Runnable mRotateTask = new PagerRotateTask(this);
    boolean mShouldAutoRotate;

    public RotatableImagesPager(Activity activity, ArrayList<PagerImage> images, int pagerId,
            int dotsId, OnPageImageClickListener listener) {
        mActivity = activity;
        mImages = images;
        mListener = listener;
        mPager = (ViewPager) activity.findViewById(pagerId);
        mDots = (LinearLayout) activity.findViewById(dotsId);
        mDots.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView dot = new ImageView(activity);
            dot.setPadding(4, 0, 4, 0);
            mDots.addView(dot);
        }
        mPager.setAdapter(this);
        mPager.setOnPageChangeListener(this);
        onPageSelected(0);
    }

    /**
     * Starts or stops the turning of pages (the host calls it from onResume and onPause).
     */
    public void setShouldAutoRotate(boolean shouldAutoRotate) {
        mShouldAutoRotate = shouldAutoRotate;
        mHandler.removeCallbacks(mRotateTask);
        if (shouldAutoRotate && mImages.size() > 1) {
            mHandler.postDelayed(mRotateTask, ROTATE_INTERVAL);
        }
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WebImageView imageView = new WebImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setNeedEncrypt(false);
        imageView.setImageURL(mImages.get(position).getImageUrl(), mActivity);
        imageView.setOnClickListener(new PagerImageTapListener(this, mImages.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.pager_dot_selected : R.drawable.pager_dot_normal);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
