/*
 * Shares to QZone with an image that is already a URL, so unlike ShareImageUploadChannel it needs
 * no upload step. share() copies the stored image URL, title, text and target URL into a new
 * QZone.ShareParams, adds the app name and app site strings from resources, and passes it to
 * ShareHelper.qzoneShare. It fills the same fields as ImageUploadCallback, so a change to one
 * mapping should be made in both.
 */
package me.garsavio.Common.Utility;

import cn.sharesdk.tencent.qzone.QZone;

import me.garsavio.GarsavioDoctorCommon.R;

final class ShareQZoneChannel implements ShareHelper.ShareChannel {
    final ShareHelper shareHelper;
    final String imageUrl;
    final String title;
    final String text;
    final String targetUrl;

    ShareQZoneChannel(ShareHelper shareHelper, String imageUrl, String title, String text, String targetUrl) {
        this.shareHelper = shareHelper;
        this.imageUrl = imageUrl;
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
    }

    @Override
    public void share() {
        QZone.ShareParams qZoneShareParam = new QZone.ShareParams();
        qZoneShareParam.d = imageUrl;
        qZoneShareParam.f = title;
        qZoneShareParam.c = text;
        qZoneShareParam.e = targetUrl;
        qZoneShareParam.g = shareHelper.mActivity.getString(R.string.app_name);
        qZoneShareParam.h = shareHelper.mActivity.getString(R.string.app_site);
        shareHelper.qzoneShare(qZoneShareParam);
    }
}
