/*
 * Drives the hour, minute and second views of ProblemQueueActivity from a countdown that ticks
 * once per second. When it ends, it opens the text tab of the problem history, then the queued
 * problem's detail, and finishes the queue screen.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.os.CountDownTimer;

import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class QueueCountdownTimer extends CountDownTimer {
    final ProblemQueueActivity activity;

    QueueCountdownTimer(ProblemQueueActivity activity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // Zeros are written explicitly, because onFinish gets no remaining time to split.
        this.activity.mTimerHourView.setText("0");
        this.activity.mTimerMinuteView.setText("0");
        this.activity.mTimerSecondView.setText("0");
        // History is opened before detail, so the detail screen ends up on top with the history
        // tab beneath it.
        ActivityLauncher.open(this.activity, ProblemHistoryTabActivity.class, "f0", ProblemHistoryTabActivity.TAB_TEXT_ASK);
        ActivityLauncher.open(this.activity, MineProblemDetailActivity.class, "f1", this.activity.mQueuedProblemId, "h0", 1);
        this.activity.finish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The remaining time is split by integer division. For example, 3725500 ms gives 3725 s,
        // which is 1 hour, 2 minutes and 5 seconds.
        Long totalSeconds = millisUntilFinished / 1000L;
        Long hours = totalSeconds / 3600L;
        Long minutes = totalSeconds % 3600L / 60L;
        Long seconds = totalSeconds % 60L;
        this.activity.mTimerHourView.setText(hours.toString());
        this.activity.mTimerMinuteView.setText(minutes.toString());
        this.activity.mTimerSecondView.setText(seconds.toString());
    }
}
