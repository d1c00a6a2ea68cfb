/*
 * Reports media player errors as not handled.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.media.MediaPlayer;

final class AudioErrorListener implements android.media.MediaPlayer.OnErrorListener {
    final ProblemDetailActivity361 activity;

    AudioErrorListener(ProblemDetailActivity361 activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {
        // Returning false tells MediaPlayer the error was not handled, so it then calls its
        // OnCompletionListener, if one is set.
        return false;
    }
}
