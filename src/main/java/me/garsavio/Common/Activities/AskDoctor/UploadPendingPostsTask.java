/*
 * Resends the local posts of MineProblemDetailActivity361. Every post is marked as sending, and
 * media posts with no remote URI are collected as upload tasks. Then either the uploads start, or,
 * if none are needed, the posts are committed directly. The content list is refreshed at the end
 * in both cases.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.Common.Data.LocalProblemPost;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Network.GarsavioMediaUploaderNew;

final class UploadPendingPostsTask implements Runnable {
    final MineProblemDetailActivity361 activity;


    UploadPendingPostsTask(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList uploadTasks = new ArrayList();

        for (int index = 0; index < this.activity.mLocalPosts.size(); ++index) {
            LocalProblemPost post = (LocalProblemPost) this.activity.mLocalPosts.get(index);
            // The status is set on every post, including text posts and ones already uploaded.
            post.setStatus(ProblemPost.STATUS_SENDING);
            // media posts (content types 119 and 67) without a remote URI still need uploading
            if ((post.getContentType() == ProblemPost.CONTENT_TYPE_AUDIO || post.getContentType() == ProblemPost.CONTENT_TYPE_IMAGE) && TextUtils.isEmpty(post.getRemoteURI())) {
                uploadTasks.add(new GarsavioMediaUploaderNew.MediaUploadTask(post.getMediaURI(), post.getContentType()));
            }
        }

        // If at least one upload is needed, commitProblems is not called here. If none is needed,
        // including when mLocalPosts is empty, commitProblems runs at once.
        if (uploadTasks.size() > 0) {
            this.activity.uploadMedia(uploadTasks);
        } else {
            this.activity.commitProblems();
        }

        // Runs after either path has been started, so the list reflects the sending status set
        // above.
        this.activity.updateContentList();
    }
}
