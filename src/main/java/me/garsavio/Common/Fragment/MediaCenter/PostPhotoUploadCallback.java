/*
 * Upload callback for the post photo: after the media upload succeeds it builds a full image URL
 * from the returned path for the ranking fragment.
 */
package me.garsavio.Common.Fragment.MediaCenter;

import me.garsavio.Common.Network.GarsavioMediaUploader;
import me.garsavio.Common.Network.HostManager;

final class PostPhotoUploadCallback extends GarsavioMediaUploader.SingleResultUploadListener {
    final LoseWeightRankingFragment fragment;

    PostPhotoUploadCallback(LoseWeightRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onSuccess(GarsavioMediaUploader.UploadTask task) {
        // The URL is the online image host, then "/media/", then task.uploadedUrl; unlike the icon
        // URL, it goes straight to modPostPhoto and is not stored on the fragment.
        this.fragment.modPostPhoto(HostManager.getInstance(this.fragment.getAppContext()).onlineImageHost() + "/media/" + task.uploadedUrl);
    }
}
