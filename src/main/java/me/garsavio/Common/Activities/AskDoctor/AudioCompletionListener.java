/*
 * Closes the activity's audio playback when the media player finishes a clip, by calling the
 * activity's closeAudio.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.media.MediaPlayer;

final class AudioCompletionListener
implements android.media.MediaPlayer.OnCompletionListener
{
	final ProblemDetailActivity361 activity;

	AudioCompletionListener(ProblemDetailActivity361 activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer)
	{
		activity.closeAudio();
	}
}
