package me.garsavio.Common.Utility.SNSUtils;

import java.util.Collection;

import me.garsavio.Common.Network.GarsavioMediaUploader;
import me.garsavio.Common.Network.HostManager;

final class ShareUploadCallback implements GarsavioMediaUploader.UploadListener {
	final SharePlatform sharePlatform;

	ShareUploadCallback(SharePlatform sharePlatform) {
		this.sharePlatform = sharePlatform;
	}

	@Override
	public void onUploadReturn(Collection<GarsavioMediaUploader.UploadTask> uploadTasks, Exception exception) {
		// An upload exception ends the share with the platform's "error" URL. With a null or empty
		// task collection the share does not go on. Only the first task is used.
		if (exception != null) {
			this.sharePlatform.shareWithImageUrl("error");
		} else if (uploadTasks != null && !uploadTasks.isEmpty()) {
			GarsavioMediaUploader.UploadTask task = (GarsavioMediaUploader.UploadTask) uploadTasks.toArray()[0];
			// The full image URL is the online host followed by the media path built from the
			// uploaded URL.
			String url = HostManager.getInstance(this.sharePlatform.context).onlineHost()
					+ HostManager.getMediaImageUrl(task.uploadedUrl);
			this.sharePlatform.shareWithImageUrl(url);
		}
	}
}
