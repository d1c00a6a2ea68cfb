/*
 * Takes finished recordings from a RecordButton and passes them to MyProblemDetailFragment. For a
 * new problem, a clip shorter than 5 is rejected with a warning and its file is deleted.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import java.io.File;

import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.View.RecordButton;

final class MyProblemDetailRecordListener implements RecordButton.RecordListener {
    final MyProblemDetailFragment fragment;

    MyProblemDetailRecordListener(MyProblemDetailFragment myProblemDetailFragment) {
        this.fragment = myProblemDetailFragment;
    }

    @Override
    public final void onFinishedRecord(String audioName, int audioLength) {
        // Existing problems accept a clip of any length. For a new problem, per the alert text the
        // unit is seconds, so a length of 4 falls through to the rejection and 5 is accepted.
        if (!this.fragment.isNewProblem() || audioLength >= 5) {
            this.fragment.finishAddAudio(audioName, audioLength);
            return;
        }
        // Rejected path: it logs a usage event and sets the warning text and icon before the alert
        // view is made visible.
        Logger.logFlurry("AskUsageAlert", "type", "audio_short");
        this.fragment.setAlertText("首次提问语音长度需要至少5秒", this.fragment.mDrawableWarning);
        // Shows the warning set just above.
        this.fragment.mAlertTextView.setVisibility(View.VISIBLE);
        // audioName is used directly as a file path, and delete's boolean result is not checked.
        new File(audioName).delete();
    }

    @Override
    public final void onStartRecord() {
    }
}
