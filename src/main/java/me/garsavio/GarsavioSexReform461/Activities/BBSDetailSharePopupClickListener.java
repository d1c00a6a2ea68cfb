/*
 * Shares the current topic to the target picked by the tapped popup item id: Weixin, friends,
 * Weibo or QZone. An image is taken from the first topic image URL. When there is none, Weixin and
 * friends fall back to the bundled icon bitmap, and Weibo and QZone fall back to a default image
 * URL string resource. An SNSSimpleDialogFragment is configured, its share call is triggered, and
 * the popup is dismissed.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Utility.SNSUtils.SNSSimpleDialogFragment;

// 分享到其他软件
final class BBSDetailSharePopupClickListener implements View.OnClickListener {
	final BBSDetailActivity activity;
	final PopupWindow popupWindow;

	BBSDetailSharePopupClickListener(BBSDetailActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onClick(View v) {
        // An empty string here means no usable topic image; each branch tests it with
        // TextUtils.isEmpty.
        String shareImageUrl = "";
        // Fallback bitmap for the Weixin and friends branches; it is decoded before the tapped id
        // is known.
        Bitmap defaultBM = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
        // Only index 0 is read: a null list, an empty list or an empty first entry all leave the
        // URL empty. For example, images ["", "b.jpg"] still gives no URL.
        if (activity.mTopicInfo.images != null && activity.mTopicInfo.images.size() > 0
                && !TextUtils.isEmpty(activity.mTopicInfo.images.get(0))) {
            shareImageUrl = activity.mTopicInfo.images.get(0);
        }
        SNSSimpleDialogFragment snsDialog = new SNSSimpleDialogFragment(activity);
        // An id matching none of the four branches shares nothing, but the popup is still
        // dismissed.
        if (v.getId() == R.id.submenu_share_tv_weixin) {
                if (!TextUtils.isEmpty(shareImageUrl)) {
                        snsDialog.setWeixinPlatform(activity.mTopicInfo.itemTitle,
                                        activity.mTopicInfo.itemContent,
                                        shareImageUrl, activity.buildShareUrl());
                } else {
                        snsDialog.setWeixinPlatform(activity.mTopicInfo.itemTitle,
                                        activity.mTopicInfo.itemContent,
                                        defaultBM, activity.buildShareUrl());
                }
                snsDialog.shareToWeixin();
        } else if (v.getId() == R.id.submenu_share_tv_friends) {
                if (!TextUtils.isEmpty(shareImageUrl)) {
                        snsDialog.setFriendsPlatform(activity.mTopicInfo.itemTitle,
                                        activity.mTopicInfo.itemContent,
                                        shareImageUrl, activity.buildShareUrl());
                } else {
                        snsDialog.setFriendsPlatform(
                                        activity.mTopicInfo.itemTitle, activity.mTopicInfo.itemContent,
                                        defaultBM,
                                        activity.buildShareUrl());
                }
                snsDialog.shareToFriends();
        } else if (v.getId() == R.id.submenu_share_tv_weibo) {
                // Weibo and QZone take an image URL string rather than a bitmap, so their fallback
                // is the default URL resource.
                if (TextUtils.isEmpty(shareImageUrl)) {
                        shareImageUrl = activity.getString(R.string.weibo_share_image_default_url);
                }
                // Weibo gets only the title, without itemContent, and its link comes from
                // getWeiboShareUrl instead of buildShareUrl.
                snsDialog.setWeiboPlatform(activity.mTopicInfo.itemTitle,
                                shareImageUrl,
                        activity.getWeiboShareUrl(), null);
                snsDialog.shareToWeibo();
        } else if (v.getId() == R.id.submenu_share_tv_qzone) {
                if (TextUtils.isEmpty(shareImageUrl)) {
                        shareImageUrl = activity.getString(R.string.weibo_share_image_default_url);
                }
                snsDialog.setQZonePlatform(activity.mTopicInfo.itemTitle,
                                activity.mTopicInfo.itemContent,
                                shareImageUrl,
                                activity.buildShareUrl(),
                                "");
                snsDialog.shareToQZone();
        }
        popupWindow.dismiss();
	}
}
