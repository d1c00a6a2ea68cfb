/*
 * Shows a forum topic detail screen. onContinueCreate gives the embedded detail fragment the topic
 * and review ids from the intent extras, then sends a topic-detail operation through the
 * scheduler. setActionFunctions fills the action bar with a hidden share button, a collect button
 * and a like counter. Two callbacks update that bar: onOperationFavorReturn refreshes the collect
 * button and onTopicFavorSuccess refreshes the like counter. Like state lives in the local topic
 * database or, when isCollect is set, in mFavor and mFavorNum.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.net.URLEncoder;

import me.garsavio.GarsavioApp.VersionInfo;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Data.TopicPreviewItem;
import me.garsavio.GarsavioSexReform461.Fragments.BBSDetailFragment;
import me.garsavio.GarsavioSexReform461.manager.TopicCollectManager;
import me.garsavio.GarsavioSexReform461.manager.TopicFavorManager;
import me.garsavio.GarsavioSexReform461.db.TopicDbHelper;
import me.garsavio.GarsavioSexReform461.operation.TopicDetailOperation;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.View.ActionBarHelper;
import me.garsavio.Common.favor.FavorManager;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(id = R.layout.activity_gendor_bbs_detail)
public class BBSDetailActivity extends CYDoctorNetworkActivity40 implements TopicFavorManager.FavorSuccessListener, FavorManager.OnFavorReturnListener {

    public static final String TOPIC_COLLECT_PRE_KEY = "topic_collect_pre_key";
    ActionBarHelper mActionBar;
    /**
     * mFavor is the fallback like state for isTopicFavored; mFavorNum is the count shown when
     * isCollect is true.
     */
    boolean mFavor;
    int mFavorNum;
    /**
     * Extras are bound by key: hx1 gives the topic id, hx2 the review id passed to the fragment.
     */
    @ExtraBinding(key = "hx2")
    private int mReviewId;
    @ExtraBinding(key = "hx1")
    int mTopicId;
    TopicPreviewItem.TopicPreviewItemResult mTopicInfo;
    @ExtraBinding(key = "hy1")
    private boolean mIsFromPush = false;
    /**
     * Chooses which branch onTopicFavorSuccess takes: local fields when true, the topic database
     * when false.
     */
    @ExtraBinding(key = "d3")
    boolean isCollect = false;

    private BBSDetailFragment mDetailFragment = null;
    private View.OnClickListener mCollectClickListener = new BBSDetailCollectListener(this);
    private View.OnClickListener mFavorClickListener = new BBSDetailFavorClickListener(this);

    public BBSDetailActivity() {
    }
    /**
     * Reads mTopicInfo, so the topic must be loaded first. For example, share host H, item id 42
     * and screen width 720 give H/articles/42?w=720&source=wx&platform=android&version= followed
     * by the URL-encoded short API version.
     */
    final String buildShareUrl() {
        return String.format("%s/articles/%d?w=%d&source=wx&platform=android&version=%s", HostManager.getInstance(this.getApplicationContext()).onlineShareHost(), Integer.valueOf(this.mTopicInfo.itemId), Integer.valueOf(this.getWindowManager().getDefaultDisplay().getWidth()), URLEncoder.encode(VersionInfo.getShortApiVersion()));
    }
    /**
     * The result goes to BBSDetailLoadCallback, not back to this method.
     */
    private void getTopicInfo() {
        TopicDetailOperation operation = new TopicDetailOperation(this.mTopicId, -1, 0, 1, new BBSDetailLoadCallback(this));
        this.getScheduler().sendOperation(operation);
    }
    /**
     * Re-enables the collect button as a side effect, so mActionBar must already be set. The
     * lookup key is the topic id as a decimal string, for example "42".
     */
    private boolean isTopicCollected() {
        this.mActionBar.getImageView1().setEnabled(true);
        return TopicCollectManager.getInstance(this).isFavored(new StringBuilder().append(this.mTopicId).toString());
    }
    /**
     * Builds a fresh popup on each call and wires its four share entries to one listener, which
     * also receives the popup.
     */
    final void getOverflowList() {
        int[] location = new int[2];
        View view = this.getLayoutInflater().inflate(R.layout.share_submenu, null);
        // WRAP_CONTENT in both directions. The popup closes on outside touch.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.gendor_actionbar_clickable_background));
        popupWindow.update();
        BBSDetailSharePopupClickListener popupClickListener = new BBSDetailSharePopupClickListener(this, popupWindow);
        if(popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        else {
            view.findViewById(R.id.submenu_share_tv_weixin).setOnClickListener(popupClickListener);
            view.findViewById(R.id.submenu_share_tv_friends).setOnClickListener(popupClickListener);
            view.findViewById(R.id.submenu_share_tv_weibo).setOnClickListener(popupClickListener);
            view.findViewById(R.id.submenu_share_tv_qzone).setOnClickListener(popupClickListener);
            this.getCYSupportActionBar().getActionBarView().getLocationOnScreen(location);
            // x is the margin10 offset from the right edge. y is the bar's top on screen plus the
            // bar height (for example 50 + 96 = 146), which places the popup just below the bar.
            popupWindow.showAtLocation(this.getCYSupportActionBar().getActionBarView(), Gravity.TOP | Gravity.RIGHT, this.getResources().getDimensionPixelSize(R.dimen.margin10), location[1] + this.getResources().getDimensionPixelSize(R.dimen.gendor_action_bar_height));
        }
    }
    /**
     * mActionBar is stored first because isTopicCollected uses it. isEnabled affects only the
     * collect button and the like counter; the share button stays hidden.
     */
    final void setActionFunctions(boolean isEnabled) {
        this.mActionBar = this.getCYSupportActionBar();
        this.mActionBar.setImageView2(R.drawable.gendor_share_icon, new BBSDetailShareClickListener(this));
        this.mActionBar.showImageView2(false);
        this.mActionBar.setImageView1((this.isTopicCollected() ? R.drawable.gendor_favor_icon_favored : R.drawable.gendor_favor_icon), this.mCollectClickListener);
        this.mActionBar.showImageView1(isEnabled);
        this.mActionBar.setTextView1((!this.mTopicInfo.isFavored ? R.drawable.gendor_good_icon_notgood : R.drawable.gendor_good_icon_isgood), new StringBuilder().append(this.mTopicInfo.favorNum).toString(), this.mFavorClickListener);
        this.mActionBar.getTextView1().setTextColor(this.getResources().getColor(R.color.text_white));
        this.mActionBar.showTextView1(isEnabled);
    }
    /**
     * Same path as buildShareUrl but without the query string, for example H/articles/42.
     */
    protected String getWeiboShareUrl() {
        return new StringBuilder().append(HostManager.getInstance(this.getApplicationContext()).onlineShareHost()).append("/articles/").append(this.mTopicInfo.itemId).toString();
    }
    /**
     * Prefers the stored database row; mFavor is used only when the topic has no row.
     */
    public boolean isTopicFavored() {
        TopicDbHelper dbHelper = new TopicDbHelper(this);
        return (dbHelper.getTopic(this.mTopicId) != null) ? dbHelper.getTopic(this.mTopicId).isFavored : this.mFavor;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mDetailFragment is assigned in onContinueCreate.
        this.mDetailFragment.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After normal back handling, a topic opened from a push also reopens
        // MainActivityReform461 with CLEAR_TOP.
        if(this.mIsFromPush) {
            ActivityLauncher.openWithFlags(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivityReform461.class);
        }
    }
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.gendor_circle_title);
        // The fragment gets both ids before the topic load is sent.
        this.mDetailFragment = (BBSDetailFragment)this.getSupportFragmentManager().findFragmentById(R.id.gendor_bbs_detail_fragment);
        this.mDetailFragment.setTopicId(this.mTopicId);
        this.mDetailFragment.setmReviewId(this.mReviewId);
        this.getTopicInfo();
    }
    @Override
    public void onOperationFavorReturn(String eventName, boolean isSuccessful) {
        // The icon is refreshed on every return. A toast appears only on success, and its text
        // depends on the collected state after the change.
        this.mActionBar.setImageView1((this.isTopicCollected() ? R.drawable.gendor_favor_icon_favored : R.drawable.gendor_favor_icon), this.mCollectClickListener);
        if(isSuccessful) {
            if(this.isTopicCollected()) {
                this.showToast("收藏成功");
            }
            else {
                this.showToast("取消收藏成功");
            }
        }
    }
    @Override
    public void onTopicFavorSuccess(int resultCode, int topicId) {
        // A topicId of 1 selects the liked icon and, below, sets mFavor; any other value means not
        // liked.
        boolean defaultFavor = true;
        this.mActionBar.getTextView1().setEnabled(true);
        this.mActionBar.setTextView1((topicId != 1 ? R.drawable.gendor_good_icon_notgood : R.drawable.gendor_good_icon_isgood), new StringBuilder().append(this.mTopicInfo.favorNum).toString(), this.mFavorClickListener);
        // Database path: the counter shows the stored count plus topicId (for example 10 + 1 gives
        // "11"), then the stored flag is set to the opposite of isTopicFavored().
        if(!this.isCollect) {
            if(new TopicDbHelper(this).getTopic(this.mTopicId) != null) {
                this.mActionBar.getTextView1().setText(new StringBuilder().append(new TopicDbHelper(this).getTopic(this.mTopicId).favorNum + topicId).toString());
            }
            new TopicDbHelper(this).updateFavor(this.mTopicId, this.isTopicFavored() ? false : defaultFavor);
        }
        else {
            // The count moves only when the like state actually changes. For example, mFavorNum 5
            // going from unliked to liked becomes 6, and a repeated 1 leaves it at 6.
            boolean wasFavored = this.mFavor;
            this.mFavor = topicId == 1;
            if(wasFavored != this.mFavor) {
                if(!this.mFavor) {
                    --this.mFavorNum;
                }
                else {
                    ++this.mFavorNum;
                }
            }
            this.mActionBar.getTextView1().setText(new StringBuilder().append(this.mFavorNum).toString());
        }
    }
}
