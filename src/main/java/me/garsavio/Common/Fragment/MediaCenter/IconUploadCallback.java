/*
 * Runs once a single media upload succeeds: it turns the uploaded icon's returned path into a full
 * image URL and hands it to the ranking fragment.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import me.garsavio.Common.Network.GarsavioMediaUploader;
import me.garsavio.Common.Network.HostManager;

final class IconUploadCallback extends GarsavioMediaUploader.SingleResultUploadListener {
    final LoseWeightRankingFragment fragment;

    IconUploadCallback(LoseWeightRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onSuccess(GarsavioMediaUploader.UploadTask task) {
        // The URL is the online image host, then "/media/", then task.uploadedUrl; it is kept in
        // mIconUrl before being passed to uploadIcon.
        this.fragment.mIconUrl = HostManager.getInstance(this.fragment.getAppContext()).onlineImageHost() + "/media/" + task.uploadedUrl;
        this.fragment.uploadIcon(this.fragment.mIconUrl);
    }
}
