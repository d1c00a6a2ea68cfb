/*
 * Receives the result of uploading the fragment's pending local media posts. Each finished task is
 * matched to local posts with the same content type and media path, and those posts get the
 * uploaded URL. On success the fragment commits the problems. On failure every pending post is
 * marked failed and unsynchronized and moved into mSyncedPosts so the list keeps showing it. The
 * pending list is then emptied and redrawn.
 */
package me.garsavio.Common.Activities.AskDoctor;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import me.garsavio.Common.Data.LocalProblemPost;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Network.GarsavioMediaUploaderNew;

final class MediaUploadCallback implements GarsavioMediaUploaderNew.UploadCallback
{
    final MyProblemDetailFragment fragment;

    MediaUploadCallback(MyProblemDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onUploadReturn(Collection<me.garsavio.Common.Network.GarsavioMediaUploaderNew.MediaUploadTask> tasks, Exception exception)
    {
        me.garsavio.Common.Network.GarsavioMediaUploaderNew.MediaUploadTask task;
        Iterator<?> postIter;
        // The matching loop runs before the exception check, so posts whose upload finished still
        // get their remote URI even when the batch reports an error.
        for(Iterator<GarsavioMediaUploaderNew.MediaUploadTask> taskIter = tasks.iterator(); taskIter.hasNext(); )
        {
            task = taskIter.next();
            for(postIter = fragment.mLocalPosts.iterator(); postIter.hasNext();)
            {
                // Every element of mLocalPosts must be a LocalProblemPost. Anything else throws
                // ClassCastException here.
                LocalProblemPost localProblemPost = (LocalProblemPost) postIter.next();
                if(localProblemPost.getContentType() == task.contentType && task.path.equals(localProblemPost.getMediaURI()))
                {
                    localProblemPost.setRemoteURI(task.uploadedUrl);
                }
            }
        }

        if(exception != null )
        {
            // An IOException gets a storage-specific message, and any other exception gets a
            // generic one.
            if(exception instanceof IOException)
            {
                fragment.showToast("上传失败，可能是您的SD卡存在问题");
            }
            else
            {
                fragment.showToast("上传失败");
            }

            // 上传失败的本地内容转为未同步，等待重发
            Iterator<ProblemPost> pendingIter = fragment.mLocalPosts.iterator();
            ProblemPost problemPost;
            for(;pendingIter.hasNext();)
            {
                problemPost = pendingIter.next();
                ((LocalProblemPost)problemPost).setSynchronized(false);
                problemPost.setStatus(ProblemPost.STATUS_FAILED);
                // The contains check keeps a post from being added twice if it already sits in the
                // synced list.
                if(!fragment.mSyncedPosts.contains(problemPost))
                {
                    fragment.mSyncedPosts.add(problemPost);
                }
            }

            // Clearing after the move leaves each post in only one of the two lists before the
            // content list is redrawn.
            fragment.mLocalPosts.clear();
            fragment.updateContentList();
        }
        else
        {
            // commitProblems runs only after every matching post has its remote URI set.
            fragment.commitProblems();
        }
    }
}
