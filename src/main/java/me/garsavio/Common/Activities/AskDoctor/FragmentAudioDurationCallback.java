/*
 * Finishes one step of the fragment's audio batch. After a file's download ends, the post gets
 * either its length in seconds with status done, or empty content with status failed. Either way
 * batchDownloadAudioFile is called again with the same list, so control returns to the batch
 * method.
 */
package me.garsavio.Common.Activities.AskDoctor;

import java.io.File;
import java.util.List;

import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Data.RemoteProblemPost;
import me.garsavio.Common.Network.WebOperation;

final class FragmentAudioDurationCallback
  implements WebOperation.OperationCallback
{
  final ProblemDetailFragment fragment;
  final String audioPath;
  final RemoteProblemPost problemPost;
  final List audioPosts;

  FragmentAudioDurationCallback(ProblemDetailFragment fragment, String audioPath, RemoteProblemPost problemPost, List audioPosts)
  {
    this.fragment = fragment;
    this.audioPath = audioPath;
    this.problemPost = problemPost;
    this.audioPosts = audioPosts;
  }

  @Override
  public final void operationExecutedFailed(WebOperation operation, Exception exception)
  {
    this.problemPost.setContent("");
    this.problemPost.setStatus(ProblemPost.STATUS_FAILED);
    this.fragment.batchDownloadAudioFile(this.audioPosts);
  }

  @Override
  public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
  {
    File audioFile = new File(this.audioPath);
    // Only an existing, non-empty file is measured; a 7-second clip is stored as content "7".
    if ((audioFile.exists()) && (audioFile.length() > 0L))
    {
      int seconds = this.fragment.getAudioSeconds(audioFile.getAbsolutePath());
      this.problemPost.setContent(String.valueOf(seconds));
      this.problemPost.setStatus(ProblemPost.STATUS_DONE);
    }
    else
    {
      this.problemPost.setContent("");
      this.problemPost.setStatus(ProblemPost.STATUS_FAILED);
    }
    // Runs after both branches, matching the failure handler, so the batch method is reached
    // whatever this file's outcome.
    this.fragment.batchDownloadAudioFile(this.audioPosts);
  }
}
