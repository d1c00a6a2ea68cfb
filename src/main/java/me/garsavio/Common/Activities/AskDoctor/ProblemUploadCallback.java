/*
 * Handles the end of a media upload for the local posts. It first closes the uploading dialog and
 * copies each task's uploaded URL onto local posts whose content type and media path match. On
 * success it then commits the problems; on failure it marks every local post as failed and moves
 * each one into the synced list for display.
 */
package me.garsavio.Common.Activities.AskDoctor;

import java.io.IOException;
import java.util.Collection;

import me.garsavio.Common.Data.LocalProblemPost;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Network.GarsavioMediaUploaderNew;

final class ProblemUploadCallback implements GarsavioMediaUploaderNew.UploadCallback {
    final MineProblemDetailActivity361 activity;

    ProblemUploadCallback(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void onUploadReturn(Collection<GarsavioMediaUploaderNew.MediaUploadTask> mediaUploadTasks, Exception exception) {
        this.activity.dismissDialog("uploading");
        for (GarsavioMediaUploaderNew.MediaUploadTask task : mediaUploadTasks) {
            // Each task is checked against every local post, so two posts with the same type and
            // path both get the URL.
            for (ProblemPost post : this.activity.mLocalPosts) {
                LocalProblemPost localPost = (LocalProblemPost) post;
                if (localPost.getContentType() == task.contentType && task.path.equals(localPost.getMediaURI())) {
                    localPost.setRemoteURI(task.uploadedUrl);
                }
            }
        }
        // The URL copy above runs whether or not an exception was reported.
        if (exception != null) {
            // An IOException gets a message pointing at a possible SD card problem; any other
            // exception gets a plain upload-failed message.
            if (exception instanceof IOException) {
                this.activity.showToast("上传失败，可能是您的SD卡存在问题");
            } else {
                this.activity.showToast("上传失败");
            }
            for (ProblemPost post : this.activity.mLocalPosts) {
                ((LocalProblemPost) post).setSynchronized(false);
                post.setStatus(ProblemPost.STATUS_FAILED);
                // The contains check keeps a post from being added twice if it is already in the
                // synced list.
                if (!this.activity.mSyncedPosts.contains(post)) {
                    this.activity.mSyncedPosts.add(post);
                }
            }
            // Local posts are cleared after the move, so the failed posts remain only in the
            // synced list.
            this.activity.mLocalPosts.clear();
            this.activity.updateContentList();
        } else {
            this.activity.commitProblems();
        }
    }
}
