/*
 * Shares the activity's current news item to the platform picked in the share submenu, chosen by
 * the clicked view's id, then closes the submenu. Each branch fills one platform on a fresh
 * SNSSimpleDialogFragment with title, image and link before triggering that share.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Utility.SNSUtils.SNSSimpleDialogFragment;

final class ShareMenuClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    ShareMenuClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SNSSimpleDialogFragment sNSSimpleDialogFragment = new SNSSimpleDialogFragment(this.activity);
        // Every branch reads mNews, so it must already be loaded when the submenu is shown.
        if (view.getId() == R.id.submenu_share_tv_weixin) {
            sNSSimpleDialogFragment.setWeixinPlatform(this.activity.mNews.getTitle(), this.activity.mNews.getDigest(), this.activity.mNews.getImageUrl(), this.activity.buildShareUrl());
            sNSSimpleDialogFragment.shareToWeixin();
        } else if (view.getId() == R.id.submenu_share_tv_friends) {
            sNSSimpleDialogFragment.setFriendsPlatform(this.activity.mNews.getTitle(), this.activity.mNews.getDigest(), this.activity.mNews.getImageUrl(), this.activity.buildShareUrl());
            sNSSimpleDialogFragment.shareToFriends();
        } else if (view.getId() == R.id.submenu_share_tv_weibo) {
            // The weibo branch differs: it sends no digest, takes its link from getWeiboShareUrl
            // and passes null as the last argument.
            sNSSimpleDialogFragment.setWeiboPlatform(this.activity.mNews.getTitle(), this.activity.mNews.getImageUrl(), this.activity.getWeiboShareUrl(), null);
            sNSSimpleDialogFragment.shareToWeibo();
        } else if (view.getId() == R.id.submenu_share_tv_qzone) {
            sNSSimpleDialogFragment.setQZonePlatform(this.activity.mNews.getTitle(), this.activity.mNews.getDigest(), this.activity.mNews.getImageUrl(), this.activity.buildShareUrl(), "");
            sNSSimpleDialogFragment.shareToQZone();
        }
        // Dismissal runs for any click, including one whose id matches no branch.
        this.activity.mShareSubmenu.dismiss();
    }
}
