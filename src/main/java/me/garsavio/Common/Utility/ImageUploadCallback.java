/*
 * Receives the result of the upload started by ShareImageUploadChannel and turns the uploaded
 * image into a QZone share. It builds the image address from the online host plus a media path,
 * copies the channel's title, text and target URL into a new QZone.ShareParams with two app string
 * resources, and hands it to ShareHelper.qzoneShare.
 */
package me.garsavio.Common.Utility;

import cn.sharesdk.tencent.qzone.QZone;

import java.util.Collection;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.GarsavioMediaUploader;
import me.garsavio.Common.Network.HostManager;

final class ImageUploadCallback implements GarsavioMediaUploader.UploadListener {
    final ShareImageUploadChannel parent;

    ImageUploadCallback(ShareImageUploadChannel host) {
        this.parent = host;
    }

    @Override
    public void onUploadReturn(Collection<GarsavioMediaUploader.UploadTask> uploadTasks, Exception error) {
        // Only the first task is used. An upload error or a null or empty result ends without
        // sharing.
        if (error == null && uploadTasks != null && !uploadTasks.isEmpty()) {
            GarsavioMediaUploader.UploadTask task = (GarsavioMediaUploader.UploadTask) uploadTasks.toArray()[0];
            // onlineHost() gives the base, and getMediaImageUrl turns the task's uploadedUrl into
            // the path appended to it.
            String url = HostManager.getInstance(parent.shareHelper.mActivity)
                    .onlineHost() + HostManager.getMediaImageUrl(task.uploadedUrl);
            QZone.ShareParams qZoneShareParam = new QZone.ShareParams();
            qZoneShareParam.d = url;
            qZoneShareParam.f = parent.title;
            qZoneShareParam.c = parent.text;
            qZoneShareParam.e = parent.targetUrl;
            // These two values come from the app_name and app_site resources of the helper's
            // activity, the same as in ShareQZoneChannel.
            qZoneShareParam.g = parent.shareHelper.mActivity.getString(R.string.app_name);
            qZoneShareParam.h = parent.shareHelper.mActivity.getString(R.string.app_site);
            parent.shareHelper.qzoneShare(qZoneShareParam);
        }
    }
}
