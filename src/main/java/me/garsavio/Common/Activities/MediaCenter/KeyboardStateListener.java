package me.garsavio.Common.Activities.MediaCenter;

import android.text.TextUtils;

import me.garsavio.Common.View.KeyboardDetectorRelativeLayout;

/**
 * Closing the keyboard with nothing typed leaves reply mode: the next comment is a new one.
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
        if (TextUtils.isEmpty(this.activity.mComment.getText().toString().trim())) {
            this.activity.resetCommentId();
        }
    }
}
