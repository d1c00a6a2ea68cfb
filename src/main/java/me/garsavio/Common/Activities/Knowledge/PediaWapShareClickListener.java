/*
 * Opens the share dialog for the current pedia page, using the page title and its URL with the
 * query string removed.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.view.View;

import me.garsavio.Common.Utility.SNSUtils.SNSDialogFragment;

/**
 * 分享当前页面的链接（去掉查询参数）
 */
final class PediaWapShareClickListener implements View.OnClickListener {

    final KnowledgePediaWapActivity activity;

    PediaWapShareClickListener(KnowledgePediaWapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        String shareUrl = activity.mUrl;
        int index = activity.mUrl.indexOf("?");
        // Example: for "page?id=3" the '?' is at index 4, so shareUrl becomes "page". With no '?',
        // indexOf returns -1 and the full URL is kept.
        if (index >= 0 && index < activity.mUrl.length())
        {
            shareUrl = activity.mUrl.substring(0, index);
        }

        SNSDialogFragment snsDialogFragment = new SNSDialogFragment(activity);
        // SMS, Sina Weibo, QZone and WeChat all get the same title and stripped URL. The SMS text
        // is the title and the URL joined by a space.
        activity.showDialog(snsDialogFragment.addSMSshare(activity.mTitle + " " + shareUrl).addSinaWeiboPlatform(
                activity.mTitle,
                "",
                shareUrl).addQZoneSharePlatform(
                activity.mTitle,
                "",
                "",
                shareUrl,
                "").addWXSharePlatform(
                activity.mTitle,
                "",
                "",
                shareUrl), "");
    }
}
