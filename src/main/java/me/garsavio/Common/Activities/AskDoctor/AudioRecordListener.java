/*
 * Reacts to the record button's start and finish events for the problem detail screen. Starting a
 * recording disables the action bar's first text view, raises a clickable overlay in front of the
 * screen and removes the navigation button's listener. Finishing either rejects or keeps the
 * audio, then undoes each of those changes.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import java.io.File;

import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.View.RecordButton;

final class AudioRecordListener implements RecordButton.RecordListener {
    final MineProblemDetailActivity361 activity;

    AudioRecordListener(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinishedRecord(String filename, int audioLength) {
        // New problems reject recordings shorter than 5. A length of 3 logs an analytics event,
        // shows a warning tip saying the first question's voice must be at least 5 seconds, and
        // deletes the file; otherwise the activity takes the file.
        if (this.activity.isNewProblem() && audioLength < 5) {
            Logger.logFlurry("AskUsageAlert", "type", "audio_short");
            this.activity.addMediaTips("首次提问语音长度需要至少5秒", this.activity.mDrawableWarning);
            new File(filename).delete();
        } else {
            this.activity.finishAddAudio(filename, audioLength);
        }
        // These restore steps run on both branches, so the screen unlocks even when a short
        // recording is thrown away.
        this.activity.mEmptyView.setVisibility(View.GONE);
        this.activity.getCYSupportActionBar().getTextView1().setEnabled(true);
        this.activity.getCYSupportActionBar().setNaviBtn("相关问题", null, this.activity.mRelClickListener);
    }

    @Override
    public final void onStartRecord() {
        this.activity.getCYSupportActionBar().getTextView1().setEnabled(false);
        this.activity.mEmptyView.setVisibility(View.VISIBLE);
        this.activity.mEmptyView.bringToFront();
        // The overlay gets its own click listener, so taps during recording land on it instead of
        // the views beneath.
        this.activity.mEmptyView.setOnClickListener(new EmptyViewClickListener(this));
        this.activity.getCYSupportActionBar().setNaviBtn("相关问题", null, null);
    }
}
