package me.garsavio.Common.Activities.AskDoctor;

import android.media.MediaPlayer;

/**
 * Closes the activity's audio once playback reaches its end.
 */
final class AudioCompletionListener
implements android.media.MediaPlayer.OnCompletionListener
{
	final ProblemDetailActivity361 activity;

	AudioCompletionListener(ProblemDetailActivity361 problemdetailactivity361)
	{
		super();
		this.activity = problemdetailactivity361;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaplayer)
	{
		activity.closeAudio();
	}
}
