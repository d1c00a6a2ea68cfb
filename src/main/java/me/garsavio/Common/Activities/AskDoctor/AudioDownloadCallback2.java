/*
 * Handles the outcome of downloading one audio file for the detail fragment. Success only counts
 * if the file at audioPath now exists and is non-empty, and then the list is redrawn; otherwise a
 * download-failed toast is shown.
 */
package me.garsavio.Common.Activities.AskDoctor;

import java.io.File;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class AudioDownloadCallback2
  implements WebOperation.OperationCallback
{
  final ProblemDetailFragment fragment;
  final String audioPath;

  AudioDownloadCallback2(ProblemDetailFragment fragment, String audioPath)
  {
    this.fragment = fragment;
    this.audioPath = audioPath;
  }

  @Override
  public final void operationExecutedFailed(WebOperation operation, Exception exception)
  {
    this.fragment.showToast(R.string.download_audio_fail);
  }

  @Override
  public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
  {
    File audioFile = new File(this.audioPath);
    // An operation can report success yet leave a missing or zero-length file, so both are checked
    // and that case goes through the failure handler with a null exception.
    if ((audioFile.exists()) && (audioFile.length() > 0L))
      this.fragment.mAdapter.notifyDataSetChanged();
    else
      operationExecutedFailed(operation, null);
  }
}
