/*
 * Click handler attached to the recording overlay by AudioRecordListener; it only keeps a
 * reference to that listener and does nothing when clicked.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

final class EmptyViewClickListener implements View.OnClickListener {
    final AudioRecordListener listener;

    EmptyViewClickListener(AudioRecordListener audioRecordListener) {
        this.listener = audioRecordListener;
    }

    // Swallows clicks on the overlay while recording
    @Override
    public final void onClick(View view) {
    }
}
