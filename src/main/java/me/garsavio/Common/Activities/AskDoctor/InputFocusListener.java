/*
 * Shows or hides an interactive tip and the soft keyboard as the input field gains or loses focus,
 * but only while the activity's interactive count is positive.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.Common.Utility.ActivityUiUtils;

final class InputFocusListener implements View.OnFocusChangeListener {
    final MineProblemDetailActivity361 activity;

    InputFocusListener(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        // With a count of zero or less, focus changes leave the tip and the keyboard untouched.
        if (this.activity.mInteractiveCount > 0) {
            String tips = String.format(this.activity.mInteractiveString);
            // Gaining focus shows the tip with the mark drawable and opens the keyboard; losing
            // focus hides the alert view and the keyboard.
            if (b) {
                this.activity.addMediaTips(tips, this.activity.mDrawableMark);
                ActivityUiUtils.showSoftKeyBoard(this.activity, view);
                return;
            }
            this.activity.mAlertTextView.setVisibility(View.GONE);
            ActivityUiUtils.hideSoftInput(this.activity);
        }
    }
}
