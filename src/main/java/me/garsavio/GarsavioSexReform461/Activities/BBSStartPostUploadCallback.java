/*
 * Runs once the attached image upload for a BBS post returns, first dismissing the progress
 * dialog. On success, it sends the first uploaded URL with the saved title and content to
 * createBBSTopic, or to createBBSReply when mHasTitle is set. On failure, it re-enables the submit
 * button and shows a toast.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.widget.Toast;

import java.io.IOException;
import java.util.Collection;

import me.garsavio.Common.Network.GarsavioMediaUploaderNew;

final class BBSStartPostUploadCallback implements GarsavioMediaUploaderNew.UploadCallback {
    final BBSStartPostActivity activity;
	final String content;
	final String title;

	BBSStartPostUploadCallback(BBSStartPostActivity activity,
			String title, String content) {
		this.activity = activity;
		this.title = title;
		this.content = content;
	}

	@Override
	public final void onUploadReturn(Collection<GarsavioMediaUploaderNew.MediaUploadTask> results,
			Exception throwable) {
		activity.dismissProgressDialog();
		if (throwable == null) {
			// A successful return must hold at least one task, since next() throws on an empty
			// collection; any later tasks are ignored.
			GarsavioMediaUploaderNew.MediaUploadTask mediaUploadTask = results.iterator().next();
			if (!activity.mHasTitle) {
				activity.createBBSTopic(mediaUploadTask.uploadedUrl,
						title, content);
			} else {
				activity.createBBSReply(mediaUploadTask.uploadedUrl, content);
			}
		} else {
			activity.getCYSupportActionBar().getImageView1().setEnabled(true);
			// An IOException gets the toast pointing at the SD card; any other exception gets the
			// plain upload-failed text.
			if ((throwable instanceof IOException)) {
                Toast.makeText(activity, "上传失败，可能是您的SD卡存在问题",
                                Toast.LENGTH_SHORT).show();
			} else {
                Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
