/*
 * Playback error listener for the detail fragment that does nothing and returns false, which under
 * MediaPlayer's contract leads to the completion listener being called.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.media.MediaPlayer;

final class AudioErrorListener2
  implements MediaPlayer.OnErrorListener
{
  final ProblemDetailFragment fragment;

  AudioErrorListener2(ProblemDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final boolean onError(MediaPlayer mediaPlayer, int what, int extra)
  {
    return false;
  }
}
