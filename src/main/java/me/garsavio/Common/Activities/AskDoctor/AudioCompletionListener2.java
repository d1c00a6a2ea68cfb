/*
 * When a clip finishes playing, closes the fragment's audio and, if a post is marked as currently
 * playing, stops that post's animation in the adapter.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.media.MediaPlayer;

import me.garsavio.Common.adapters.ProblemAdapter;

final class AudioCompletionListener2
  implements MediaPlayer.OnCompletionListener
{
  final ProblemDetailFragment fragment;

  AudioCompletionListener2(ProblemDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer)
  {
    this.fragment.closeAudio();
    if (this.fragment.mCurPlayingAudioPost != null)
    {
      ((ProblemAdapter)this.fragment.mAdapter).stopAudioAnim(this.fragment.mCurPlayingAudioPost);
      // Clearing the marker means a later completion skips the adapter call until another post
      // starts playing.
      this.fragment.mCurPlayingAudioPost = null;
    }
  }
}
