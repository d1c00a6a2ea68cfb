/*
 * Shows the replies screen: a two-page ViewPager with circle replies at position 0 and news
 * comments at position 1, switched by two tab layouts that each carry a point badge. Three launch
 * extras drive it: "f0" selects the first page, "z5" supplies the URL given to the news page, and
 * "hy1" marks a launch from a push. Each onResume sends a request for reminder counts and then a
 * request to mark reminders, and listener objects receive the responses. setBadge turns
 * mCircleBadge and mNewsBadge into badge visibility.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.b;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Fragments.CircleReplyFragment;
import me.garsavio.GarsavioSexReform461.Fragments.MediaCenterNewsCommentFragment;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data.ReplyBadge;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(id=R.layout.activity_gendor_reply)
public class ReplyActivity
extends CYDoctorNetworkActivity40
implements ViewPager.OnPageChangeListener {
    @ViewInject(id=R.id.circle_tab_point_badge)
    private ImageView mCircleBadgeView;
    int mCircleBadge = 0;
    @ViewInject(id=R.id.gendor_reply_tab_circle_rl)
    private RelativeLayout mCircleTabView;
    @ViewInject(id=R.id.gendor_reply_tab_circle_tv)
    private TextView mCircleTextView;
    @ViewInject(id=R.id.news_tab_point_badge)
    private ImageView mNewsBadgeView;
    int mNewsBadge = 0;
    @ViewInject(id=R.id.gendor_reply_tab_news_rl)
    private RelativeLayout mNewsTabView;
    @ViewInject(id=R.id.gendor_reply_tab_news_tv)
    private TextView mNewsTextView;
    /**
     * This URL is read lazily inside ReplyPagerAdapter.getItem, after the extras have been bound.
     */
    @ExtraBinding(key="z5")
    private String mNewsUrl;
    @ExtraBinding(key="hy1")
    private boolean mIsFromPush = false;
    @ExtraBinding(key="f0")
    private int mSelectedIndex = 0;
    private RelativeLayout[] mTabViews;
    @ViewInject(id=R.id.gendor_reply_tab_vp)
    ViewPager mViewPager;
    private int mBadgeTimeCount = 0;

    private void clearBadge() {
        JsonWebOperation clearBadgeOperation = new JsonWebOperation("/api/forum/mark_reminds/", ClearBadgeResult.class, new ReplyEmptyListener(this));
        this.getScheduler().sendOperation(clearBadgeOperation);
    }

    private void getReplyBadge() {
        this.getScheduler().sendOperation(new JsonWebOperation("/api/forum/my_reminds/", ReplyBadge.class, new ReplyBadgeListener(this)));
    }

    /**
     * Each count is capped at 99 and then decides its badge's visibility. Example: mCircleBadge =
     * 150 becomes 99 and its badge is shown, while mNewsBadge = 0 or a negative value hides the
     * news badge. The badges are ImageViews, so the cap affects only the stored field.
     */
    final void setBadge() {
        if (this.mCircleBadge > 99) {
            this.mCircleBadge = 99;
        }
        if (this.mCircleBadge > 0) {
            this.mCircleBadgeView.setVisibility(View.VISIBLE);
        } else {
            this.mCircleBadgeView.setVisibility(View.GONE);
        }
        if (this.mNewsBadge > 99) {
            this.mNewsBadge = 99;
        }
        if (this.mNewsBadge > 0) {
            this.mNewsBadgeView.setVisibility(View.VISIBLE);
            return;
        }
        this.mNewsBadgeView.setVisibility(View.GONE);
    }

    /**
     * onPageSelected is called explicitly because setCurrentItem on the page already showing does
     * not notify the listener.
     */
    private void setCurrentTabPage(int position) {
        this.onPageSelected(position);
        this.mViewPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        // The base call handles the back press first. A screen opened from a push then opens
        // MainActivityReform461 with FLAG_ACTIVITY_CLEAR_TOP, so the user lands on the home
        // screen.
        super.onBackPressed();
        // Opened from a push: go back to the main screen.
        if (this.mIsFromPush) {
            ActivityLauncher.openWithFlags(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivityReform461.class);
        }
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        this.setTitle(R.string.gendor_reply_title);
        // The array order must match ReplyPagerAdapter positions, because each tab's tag is its
        // index in this array.
        this.mTabViews = new RelativeLayout[]{this.mCircleTabView, this.mNewsTabView};
        this.mViewPager.setAdapter(new ReplyPagerAdapter(this.getSupportFragmentManager()));
        this.mViewPager.setOnPageChangeListener(this);
        int tabIndex = 0;
        do {
            if (tabIndex >= this.mTabViews.length) {
                this.setCurrentTabPage(this.mSelectedIndex);
                return;
            }
            this.mTabViews[tabIndex].setTag(tabIndex);
            this.mTabViews[tabIndex].setOnClickListener(new TabClickListener(this));
            ++tabIndex;
        } while (true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 1 and any other value send the same news string.
        if (position == 0) {
            b.a(this, this.getString(R.string.umeng_bbs_tab_selected));
        } else if (position == 1) {
            b.a(this, this.getString(R.string.umeng_news_tab_selected));
        } else {
            b.a(this, this.getString(R.string.umeng_news_tab_selected));
        }
        int tabIndex = 0;
        do {
            if (tabIndex >= this.mTabViews.length) return;
            // Only the tab index equal to position changes styling; any other position leaves both
            // tabs as they were.
            if (tabIndex == position && tabIndex == 0) {
                this.mTabViews[0].setEnabled(false);
                this.mTabViews[1].setEnabled(true);
                this.mCircleTextView.setTextColor(this.getResources().getColor(R.color.gendor_action_bar_color));
                this.mNewsTextView.setTextColor(this.getResources().getColor(R.color.text_black));
            } else if (tabIndex == position && tabIndex == 1) {
                this.mTabViews[1].setEnabled(false);
                this.mTabViews[0].setEnabled(true);
                this.mNewsTextView.setTextColor(this.getResources().getColor(R.color.gendor_action_bar_color));
                this.mCircleTextView.setTextColor(this.getResources().getColor(R.color.text_black));
            }
            ++tabIndex;
        } while (true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count request is sent before the mark request on every resume, including the first.
        this.getReplyBadge();
        this.clearBadge();
    }

    private final class ReplyPagerAdapter
    extends FragmentPagerAdapter {
        public ReplyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    return new CircleReplyFragment();
                }
                case 1: {
                    MediaCenterNewsCommentFragment mediaCenterNewsCommentFragment = new MediaCenterNewsCommentFragment();
                    // Only the news page receives the URL. Position 0 and any position outside 0
                    // and 1 get a fresh CircleReplyFragment.
                    mediaCenterNewsCommentFragment.setNewsUrl(ReplyActivity.this.mNewsUrl);
                    return mediaCenterNewsCommentFragment;
                }
            }
            return new CircleReplyFragment();
        }
    }

    /**
     * Maps the mark-reminds response: the "succeed" JSON field goes into succeed, which starts as
     * false.
     */
    public static class ClearBadgeResult
    extends JSONableObject {
        @JsonField(key="succeed")
        public boolean succeed = false;
    }

}
