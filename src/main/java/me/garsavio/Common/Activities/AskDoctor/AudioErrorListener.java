package me.garsavio.Common.Activities.AskDoctor;

import android.media.MediaPlayer;

/**
 * Returning false marks the error as unhandled, so MediaPlayer then calls its completion listener.
 */
final class AudioErrorListener implements android.media.MediaPlayer.OnErrorListener {
    final ProblemDetailActivity361 activity;

    AudioErrorListener(ProblemDetailActivity361 problemdetailactivity361)
    {
        super();
        activity = problemdetailactivity361;
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j)
    {
        return false;
    }
}
