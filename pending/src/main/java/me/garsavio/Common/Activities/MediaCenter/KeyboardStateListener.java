package me.garsavio.Common.Activities.MediaCenter;

import me.garsavio.Common.View.KeyboardDetectorRelativeLayout;

/**
 * Closing the keyboard drops a half-written reply: the input returns to a new comment.
 */
final class KeyboardStateListener implements KeyboardDetectorRelativeLayout.KeyboardStateChangedListener {
    final HealthProgramTipActivity activity;

    KeyboardStateListener(HealthProgramTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onKeyboardShown() {
    }

    @Override
    public final void onKeyboardHidden() {
        activity.resetCommentId();
    }
}
